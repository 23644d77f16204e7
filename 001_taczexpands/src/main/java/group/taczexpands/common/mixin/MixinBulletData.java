/*
 * Gives each gun-mod BulletData a GunBlockConfig that Gson reads from the bullet JSON's "extras"
 * key; MixinCommonAssetsManager takes its resistance table from it.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.GunBlockConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = BulletData.class, remap = false)
public class MixinBulletData implements IAccessorBulletData {

    @Unique
    private @SerializedName("extras") GunBlockConfig taczexpands$extras = new GunBlockConfig();

    @Override
    public GunBlockConfig taczexpands$getExtraHolder() {
        return this.taczexpands$extras;
    }
}
