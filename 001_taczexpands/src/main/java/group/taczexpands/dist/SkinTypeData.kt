package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The display id a [SetTexture] action gave the gun in the main hand is one of [ids]; an empty list matches a gun
 * that has none. False when the player holds no gun.
 */
@Serializable
@SerialName("SkinTypeData")
data class SkinTypeData(val ids: List<String>) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) return false
        val id = GunNbtHelper.getDisplayName(stack) ?: return ids.isEmpty()
        return id in ids
    }

    companion object {
        private val EXAMPLE = SkinTypeData(listOf(AesCipher.decrypt("", longArrayOf())))

        fun example(): SkinTypeData = EXAMPLE
    }
}
