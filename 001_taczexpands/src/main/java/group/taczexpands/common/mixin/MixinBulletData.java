package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.BulletExtras;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = BulletData.class, remap = false)
public class MixinBulletData implements IAccessorBulletData {

    @Unique
    private @SerializedName("extras") BulletExtras taczexpands$extras = new BulletExtras();

    @Override
    public BulletExtras taczexpands$getExtraHolder() {
        return this.taczexpands$extras;
    }
}
