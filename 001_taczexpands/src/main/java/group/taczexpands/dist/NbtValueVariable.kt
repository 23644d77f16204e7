package group.taczexpands.dist

import com.ezylang.evalex.data.EvaluationValue
import group.taczexpands.dist.ItemDataKt.getNbtValueOrDefault
import group.taczexpands.dist.ItemDataKt.setNbtValue
import group.taczexpands.dist.ItemDataKt.unsetNbtValue

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class NbtValueVariable(
  private val nbtKey: NbtProperty<Float>,
  name: String
) : ExpressionVariables.Variable(name) {
  override fun evaluate(gn: HitContext, entity: Entity?): Float {
    val (gun, stack) = TacEntityUtils.getHeldGunPair(entity as LivingEntity)
    if (gun == null) {
      return -1f
    }
    return getNbtValueOrDefault(
      NbtKeys.gunTag().getOrDefault(stack),
      nbtKey
    )
  }

  override fun setValue(gn: HitContext, entity: Entity?, o1: Any?) {
    applyToStack(gn, entity, o1 as Float?)
  }

  fun applyToStack(gn: HitContext, entity: Entity?, f: Float?) {
    val (gun, stack) = TacEntityUtils.getHeldGunPair(entity as LivingEntity)
    if (gun == null) {
      return
    }
    val orSet = NbtKeys.gunTag().getOrSet(stack, ::newTag)!!
    if (f == null) {
      unsetNbtValue(orSet, nbtKey)
    } else {
      setNbtValue(orSet, nbtKey, f)
    }
  }

  override fun fromEvaluation(value: EvaluationValue): Float? {
    if (!value.isNumberValue) {
      return null
    }
    return value.numberValue.toFloat()
  }

  private companion object {
    private fun newTag(): CompoundTag {
      return CompoundTag()
    }
  }

    private object Strings {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
