package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * Returns the RPM (rounds per minute) of the gun the shooter is currently
 * holding. 0 if not holding a TaCZ gun.
 */
class HeldGunValueVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val heldItem = (shooter as? LivingEntity)?.m_21205_() ?: return 0
        if (heldItem.m_41720_() != item) return 0
        return GunNbtHelper.getRoundsPerMinute(heldItem)
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
