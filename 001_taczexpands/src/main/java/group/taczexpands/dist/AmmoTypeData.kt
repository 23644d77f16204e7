package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The ammo the gun in the main hand currently uses is one of [ammos] (ids). False when the player holds no gun. */
@Serializable
@SerialName("AmmoTypeData")
data class AmmoTypeData(val ammos: List<String>) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != gun) return false
        val index = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null) ?: return false
        return IAccessorGunData.getCurrentAmmoId(index.gunData, stack).toString() in ammos
    }

    companion object {
        private val EXAMPLE = AmmoTypeData(listOf(AesCipher.decrypt("", longArrayOf())))

        fun example(): AmmoTypeData = EXAMPLE
    }
}
