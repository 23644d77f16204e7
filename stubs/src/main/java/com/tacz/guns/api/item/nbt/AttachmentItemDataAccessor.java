// Stand-in for the gun mod's AttachmentItemDataAccessor: where an attachment stack keeps its id and scope zoom.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AttachmentItemDataAccessor extends IAttachment {
    String ATTACHMENT_ID_TAG = "AttachmentId";
    String ZOOM_NUMBER_TAG = "ZoomNumber";

    static ResourceLocation getAttachmentIdFromTag(CompoundTag tag) {
        if (tag != null && tag.m_128425_(ATTACHMENT_ID_TAG, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ATTACHMENT_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_ATTACHMENT_ID;
    }

    /** The selected zoom step of a scope; 0 when the tag holds none. */
    static int getZoomNumberFromTag(CompoundTag tag) {
        if (tag != null && tag.m_128425_(ZOOM_NUMBER_TAG, 3)) {
            return tag.m_128451_(ZOOM_NUMBER_TAG);
        }
        return 0;
    }

    @Override
    default ResourceLocation getAttachmentId(ItemStack attachment) {
        return getAttachmentIdFromTag(attachment.m_41784_());
    }

    @Override
    default void setAttachmentId(ItemStack attachment, ResourceLocation attachmentId) {
        attachment.m_41784_().m_128359_(ATTACHMENT_ID_TAG, attachmentId.toString());
    }

    @Override
    default AttachmentType getType(ItemStack attachment) {
        return TimelessAPI.getCommonAttachmentIndex(getAttachmentId(attachment)).map(CommonAttachmentIndex::getType).orElse(AttachmentType.NONE);
    }
}
