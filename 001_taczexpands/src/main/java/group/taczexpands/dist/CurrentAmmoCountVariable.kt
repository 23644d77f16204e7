package group.taczexpands.dist

import com.tacz.guns.init.ModItems

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * Returns the current ammo count of the gun the shooter is currently
 * holding. -1 if not holding a TaCZ gun.
 */
class CurrentAmmoCountVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val heldItem = (shooter as? LivingEntity)?.m_21205_() ?: return -1
        if (heldItem.m_41720_() != item) return -1
        return item.getCurrentAmmoCount(heldItem)
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
