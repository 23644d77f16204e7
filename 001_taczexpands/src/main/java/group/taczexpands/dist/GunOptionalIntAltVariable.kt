package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunOptionalIntAltVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        entity: Entity?
    ): Int? {
        val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val gunStack = (entity as? LivingEntity)?.m_21205_() ?: return -1

        if (gunStack.m_41720_() != gun) {
            // Not holding a gun
            return -1
        }

        return when (GunNbtHelper.isShootable(gunStack)) {
            true -> 1
            false -> 0
            else -> -1
        }
    }

}
