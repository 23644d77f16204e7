/*
 * Reports the held gun's ammo count with attachments applied, looking up the gun's common index by
 * id and passing its gunData to AttachmentDataUtils.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.util.AttachmentDataUtils

import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class AmmoCountWithAttachmentVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // Returns -1 for a null or non-LivingEntity shooter, or when the held stack is not the
        // modern kinetic gun.
        val heldItem = (shooter as? LivingEntity)?.m_21205_() ?: return -1
        if (heldItem.m_41720_() != item) return -1
        val gunId = item.getGunId(heldItem)
        // An id without a common index also returns -1.
        val index = TimelessAPI.getCommonGunIndex(gunId).orElse(null) ?: return -1
        return AttachmentDataUtils.getAmmoCountWithAttachment(heldItem, index.gunData)
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
