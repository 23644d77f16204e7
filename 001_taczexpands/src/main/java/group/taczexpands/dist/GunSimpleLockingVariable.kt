/*
 * Reports isSimpleLocking from the missile data attached to the held gun's current bullet data,
 * reaching it through IAccessorGunData and IAccessorBulletData. Every case where the value cannot
 * be read returns true rather than false, including a firing gun.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunSimpleLockingVariable : ExpressionVariables.Variable(strings[0]) {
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
        // The default here is true, while GunFlagVariable defaults to false. Expressions therefore
        // see a missing holder, stack or gun as simple locking.
        val gunStack = (gunHolder as? LivingEntity)?.m_21205_() ?: return true

        if (gunStack.m_41720_() != gun) {
            return true;
        }

        if (GunNbtHelper.isFiring(gunStack)) {
            return true;
        }

        // Get gun
        val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull() ?: return true
        // The chain runs from gun data to current bullet data to the extra holder to missile data,
        // and the flag is read from the last step.
        return IAccessorBulletData.getBulletExtraHolder(IAccessorGunData.getCurrentBulletData(gunIndex.gunData, gunStack)).missileData.isSimpleLocking
    }

}
