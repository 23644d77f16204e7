/*
 * Returns the damage amount of the held gun's current bullet data, found through its common index
 * from TimelessAPI. Checks run in order: holder and stack, item type, firing flag, then index
 * lookup. Each failure returns -1f.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunDamageVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        gunHolder: Entity?
    ): Float {
        val gun: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        val gunStack = (gunHolder as? LivingEntity)?.m_21205_() ?: return -1f

        if (gunStack.m_41720_() != gun) {
            return -1f;
        }

        // While GunNbtHelper.isFiring is true, the lookup is skipped and -1f is returned.
        if (GunNbtHelper.isFiring(gunStack)) {
            return -1f;
        }

        // Get gun
        val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull() ?: return -1f

        // getCurrentBulletData needs both the index's gun data and this stack to pick the bullet
        // data.
        return IAccessorGunData.getCurrentBulletData(gunIndex.gunData, gunStack).damageAmount
    }

}
