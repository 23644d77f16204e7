package group.taczexpands.client.mixin;

import com.tacz.guns.client.gameplay.LocalPlayerGunOperator;

import group.taczexpands.dist.AmmoPartState;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Drawing a gun starts its model-part state afresh, and drops the volatile scope elements and animation redirects. */
@Mixin(value = LocalPlayerGunOperator.class, remap = false)
public abstract class MixinLocalPlayerGunOperator {

    @Inject(method = "draw", at = @At("HEAD"))
    private void taczexpands$clearVolatile(ItemStack gun, CallbackInfo ci) {
        AmmoPartState.INSTANCE.clearIfVolatile();
    }
}
