/*
 * Gives each gun-mod AttachmentData an extras object that Gson fills from the attachment JSON's
 * "extras" key, read back through IAccessorAttachmentData.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

import group.taczexpands.common.accessor.IAccessorAttachmentData;
import group.taczexpands.dist.ExtraHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = AttachmentData.class, remap = false)
public class MixinAttachmentData implements IAccessorAttachmentData {

    @Unique
    private @SerializedName("extras") ExtraHolder taczexpands$extras = new ExtraHolder();

    @Override
    public ExtraHolder taczexpands$getExtraHolder() {
        return this.taczexpands$extras;
    }
}
