package group.taczexpands.dist

import com.tacz.guns.api.item.gun.FireMode
import com.tacz.guns.init.ModItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The fire mode of the gun in the main hand is one of [modes] (FireMode names). False when the player holds no gun. */
@Serializable
@SerialName("FireModeTypeData")
data class FireModeTypeData(val modes: List<String>) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val gun = ModItems.MODERN_KINETIC_GUN.get()
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != gun) return false
        return gun.getFireMode(stack).name in modes
    }

    companion object {
        private val EXAMPLE = FireModeTypeData(listOf(FireMode.AUTO.name))

        fun example(): FireModeTypeData = EXAMPLE
    }
}
