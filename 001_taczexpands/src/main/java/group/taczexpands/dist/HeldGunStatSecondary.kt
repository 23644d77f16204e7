/*
 * Expression variable that returns GunNbtHelper.getSpeedScale for the item in the entity's
 * m_21205_ slot when it is MODERN_KINETIC_GUN, otherwise -1.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class HeldGunStatSecondary : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(context: HitContext, entity: Entity?): Float? {
        val gun = ModItems.MODERN_KINETIC_GUN.get()

        // The unchecked cast makes a null or non-living entity throw rather than fall back to -1.
        val shooter = entity as LivingEntity

        val gunItem = shooter.m_21205_()

        return if (gunItem.m_41720_() != gun) -1f else GunNbtHelper.getSpeedScale(shooter, gunItem)
    }
}
