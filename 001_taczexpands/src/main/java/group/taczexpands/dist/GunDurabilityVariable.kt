/*
 * Exposes the durability kept in the held gun's extra holder, fetched through IAccessorGunData, as
 * an Int.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems

import group.taczexpands.common.accessor.IAccessorGunData
import group.taczexpands.dist.ExpressionVariables.Variable

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunDurabilityVariable : Variable(strings[0]) {
    override fun evaluate(context: HitContext, shooter: Entity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // Every miss returns 0, not -1: a null or non-LivingEntity shooter, a non-gun stack, or no
        // extra holder.
        val heldItem = (shooter as? LivingEntity)?.m_21205_() ?: return 0
        if (heldItem.m_41720_() != item) return 0
        return IAccessorGunData.getExtraHolder(heldItem)?.durability ?: 0
    }

    private companion object {
        // Encoded string table
        val strings = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }
}
