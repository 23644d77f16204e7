package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The switches of the gun in the main hand (flashlight, under-barrel, lock) are as given; a switch left out is not
 * checked. False when the player holds no gun.
 */
@Serializable
@SerialName("SettingTypeData")
data class SettingTypeData(
    val flashlight: Boolean? = null,
    val underBarrel: Boolean? = null,
    val locked: Boolean? = null,
) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) return false
        if (flashlight != null && GunNbtHelper.isAdsEnabled(stack) != flashlight) return false
        if (underBarrel != null && GunNbtHelper.isTagSeparated(stack) != underBarrel) return false
        if (locked != null && (GunNbtHelper.getLockState(stack) ?: false) != locked) return false
        return true
    }

    companion object {
        private val EXAMPLE = SettingTypeData(flashlight = true)

        fun example(): SettingTypeData = EXAMPLE
    }
}
