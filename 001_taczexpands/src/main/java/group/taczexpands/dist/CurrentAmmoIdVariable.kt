/*
 * Reports, as a string, the id of the ammo the held gun currently uses, via the IAccessorGunData
 * accessor and the gun's common index.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems

import group.taczexpands.common.accessor.IAccessorGunData
import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class CurrentAmmoIdVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): String {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // If there is no LivingEntity shooter holding the modern kinetic gun, the third string
        // table entry is returned instead of an id.
        val heldItem = (shooter as? LivingEntity)?.m_21205_() ?: return strings[2]
        if (heldItem.m_41720_() != item) {
            return strings[2]
        }

        val gunId = item.getGunId(heldItem)
        // A gun id with no common index returns the fourth table entry instead.
        val index = TimelessAPI.getCommonGunIndex(gunId).orElse(null) ?: return strings[3]
        return IAccessorGunData.getCurrentAmmoId(index.gunData, heldItem).toString()
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
