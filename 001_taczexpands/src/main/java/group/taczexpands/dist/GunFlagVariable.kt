/*
 * Boolean expression variable that passes through GunNbtHelper.isFiring for the kinetic gun stack
 * of a living holder.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunFlagVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        gunHolder: Entity?
    ): Boolean {
        val gun: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        // A missing holder, a missing stack or another item all read as false, the same value as a
        // gun that is not firing.
        val gunStack = (gunHolder as? LivingEntity)?.m_21205_() ?: return false

        if (gunStack.m_41720_() != gun) {
            return false;
        }

        return GunNbtHelper.isFiring(gunStack)
    }

}
