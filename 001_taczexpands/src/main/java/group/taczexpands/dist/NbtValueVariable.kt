/*
 * Binds one float NBT property of the entity's held gun to an expression variable, so expressions
 * can both read it and write it back. Reads and writes each look up the gun through
 * TacEntityUtils.getHeldGunPair and work on the tag that NbtKeys.gunTag() addresses in the stack.
 */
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
  override fun evaluate(context: HitContext, entity: Entity?): Float {
    // The cast throws for null and for any entity that is not a LivingEntity.
    val (gun, stack) = TacEntityUtils.getHeldGunPair(entity as LivingEntity)
    // With no gun held, reads give -1f.
    if (gun == null) {
      return -1f
    }
    return getNbtValueOrDefault(
      NbtKeys.gunTag().getOrDefault(stack),
      nbtKey
    )
  }

  override fun setValue(context: HitContext, entity: Entity?, value: Any?) {
    applyToStack(context, entity, value as Float?)
  }

  fun applyToStack(context: HitContext, entity: Entity?, value: Float?) {
    val (gun, stack) = TacEntityUtils.getHeldGunPair(entity as LivingEntity)
    if (gun == null) {
      return
    }
    // newTag supplies a fresh empty CompoundTag for getOrSet to use.
    val tag = NbtKeys.gunTag().getOrSet(stack, ::newTag)!!
    // A null value removes the property rather than storing it.
    if (value == null) {
      unsetNbtValue(tag, nbtKey)
    } else {
      setNbtValue(tag, nbtKey, value)
    }
  }

  /**
   * A non-numeric result becomes null, which applyToStack treats as an unset.
   */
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
