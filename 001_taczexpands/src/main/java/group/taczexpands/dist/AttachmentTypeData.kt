package group.taczexpands.dist

import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One of [attachments] (ids) is installed on the gun in the main hand. False when the player holds no gun. */
@Serializable
@SerialName("AttachmentTypeData")
data class AttachmentTypeData(val attachments: List<String>) : EventFilter {
    override fun accepts(context: HitContext): Boolean {
        val stack = context.player.m_21205_()
        if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) return false
        return AttachmentType.entries.filter { it != AttachmentType.NONE }
            .any { GunNbtHelper.getAttachmentId(stack, it).toString() in attachments }
    }

    companion object {
        private val EXAMPLE = AttachmentTypeData(listOf(AesCipher.decrypt("", longArrayOf())))

        fun example(): AttachmentTypeData = EXAMPLE
    }
}
