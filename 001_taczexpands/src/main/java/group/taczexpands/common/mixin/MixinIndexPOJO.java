/*
 * Adds item-preview settings to both the gun mod's gun and ammo index POJOs, filled by Gson from
 * the key named on each field and exposed through IAccessorPreview.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.AmmoIndexPOJO;
import com.tacz.guns.resource.pojo.GunIndexPOJO;

import group.taczexpands.common.accessor.IAccessorPreview;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** The preview data of gun and ammo index files. */
@Mixin(value = {GunIndexPOJO.class, AmmoIndexPOJO.class}, remap = false)
public class MixinIndexPOJO implements IAccessorPreview {

    @Unique
    private @SerializedName("preview") boolean taczexpands$preview = false;

    // Defaults to 1.0 when "preview_scale" is absent.
    @Unique
    private @SerializedName("preview_scale") float taczexpands$previewScale = 1.0f;

    // Three zeroes by default, so an index without "preview_offset" gets no offset; the getter
    // returns this array itself, not a copy.
    @Unique
    private @SerializedName("preview_offset") float[] taczexpands$previewOffset = new float[3];

    // Title and detail default to empty strings rather than null when the index omits them.
    @Unique
    private @SerializedName("preview_title") String taczexpands$previewTitle = "";

    @Unique
    private @SerializedName("preview_detail") String taczexpands$previewDetail = "";

    @Override
    public boolean taczexpands$shouldPreview() {
        return this.taczexpands$preview;
    }

    @Override
    public float taczexpands$getPreviewScale() {
        return this.taczexpands$previewScale;
    }

    @Override
    public float[] taczexpands$getPreviewOffset() {
        return this.taczexpands$previewOffset;
    }

    @Override
    public String taczexpands$getPreviewTitle() {
        return this.taczexpands$previewTitle;
    }

    @Override
    public String taczexpands$getPreviewDetail() {
        return this.taczexpands$previewDetail;
    }
}
