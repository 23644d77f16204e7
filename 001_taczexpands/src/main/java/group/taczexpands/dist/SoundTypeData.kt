package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The gun in the main hand is (not) silenced. False when the player holds no gun. */
@Serializable
@SerialName("SoundTypeData")
data class SoundTypeData(val `is`: Boolean) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) return false
        return GunNbtHelper.isSilenced(stack) == `is`
    }

    companion object {
        private val EXAMPLE = SoundTypeData(true)

        fun example(): SoundTypeData = EXAMPLE
    }
}
