// Stand-in for the gun mod's IAttachment: only the members the mod calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** An attachment item; its id lives in the stack's NBT (see AttachmentItemDataAccessor). */
public interface IAttachment {
    static IAttachment getIAttachmentOrNull(ItemStack stack) {
        if (stack != null && stack.m_41720_() instanceof IAttachment attachment) {
            return attachment;
        }
        return null;
    }

    ResourceLocation getAttachmentId(ItemStack attachment);

    void setAttachmentId(ItemStack attachment, ResourceLocation attachmentId);

    /** The slot the attachment fits, from its index; NONE for an unknown attachment. */
    AttachmentType getType(ItemStack attachment);
}
