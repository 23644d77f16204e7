/*
 * Replaces the shot interval that GunData.getShootInterval returns, and adds a serialized "extras"
 * holder that callers reach through IAccessorGunData. The injection runs at each return of
 * getShootInterval. It captures the method's locals rpm, cacheProperty and iGun, and
 * LocalCapture.CAPTURE_FAILHARD makes it fail hard if those locals do not match. It scales rpm by
 * GunNbtHelper's fov scale and turns the result into milliseconds per shot, overriding whatever
 * value the method was about to return.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.ExtraHolder;
import group.taczexpands.dist.GunNbtHelper;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(value = GunData.class, remap = false)
public class MixinGunData implements IAccessorGunData {

    /**
     * Gson reads and writes this field under the JSON key "extras", so gun data files can carry it
     * next to GunData's own fields.
     */
    @Unique
    private @SerializedName("extras") ExtraHolder taczexpands$extras = new ExtraHolder();

    @Inject(method = "getShootInterval", at = @At(
            value = "RETURN"), cancellable = true, locals = LocalCapture.CAPTURE_FAILHARD)
    public void modifyRPM(LivingEntity shooter, FireMode fireMode, ItemStack gunStack, CallbackInfoReturnable<Long> cir, int rpm, AttachmentCacheProperty cacheProperty, IGun iGun) {
            // The scale is taken from the shooter and the stack returned by shooter.m_21205_(),
            // not from the gunStack parameter.
            var f = GunNbtHelper.INSTANCE
                    .getFovScale(shooter, shooter.m_21205_());
            // The scaled rpm is truncated to int and passed to m_14045_ with bounds 1 and 1200;
            // for example, rpm 600 with f 0.5 gives 300.
            var rounded = Mth.m_14045_((int) (rpm * f), 1, 1200);
            // 60000 milliseconds per minute divided by rounds per minute gives the delay between
            // shots: a value of 300 yields 200, and 1200 yields 50.
            cir.setReturnValue(60000L / rounded);
    }

    @Override
    public ExtraHolder taczexpands$getExtraHolder() {
        return this.taczexpands$extras;
    }
}
