package group.taczexpands.common.accessor;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

import group.taczexpands.dist.ExtraHolder;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Duck interface MixinAttachmentData puts on the gun mod's AttachmentData: the "extras" read with it. */
public interface IAccessorAttachmentData {
    ExtraHolder taczexpands$getExtraHolder();

    static ExtraHolder getExtraHolder(AttachmentData data) {
        return data == null ? null : ((IAccessorAttachmentData) data).taczexpands$getExtraHolder();
    }

    static ExtraHolder getExtraHolder(ResourceLocation attachmentId) {
        var index = OptionalsKt.getOrNull(TimelessAPI.getCommonAttachmentIndex(attachmentId));
        return index == null ? null : getExtraHolder(index.getData());
    }

    /** The extras of the attachment fitted in this slot of the gun stack, or null when the slot is empty. */
    static ExtraHolder getExtraHolder(ItemStack gunStack, AttachmentType type) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) return null;
        return getExtraHolder(gun.getAttachmentId(gunStack, type));
    }
}
