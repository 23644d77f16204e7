package group.taczexpands.client.mixin;

import com.tacz.guns.client.gameplay.LocalPlayerGunOperator;

import group.taczexpands.dist.AmmoPartState;
import group.taczexpands.dist.InputAction;
import group.taczexpands.dist.PlayerActionState;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drawing a gun drops the volatile scope elements and animation redirects;
 * the gun is not inspected while the server cancels the Inspect input.
 */
@Mixin(value = LocalPlayerGunOperator.class, remap = false)
public abstract class MixinLocalPlayerGunOperator {

    @Inject(method = "draw", at = @At("HEAD"))
    private void taczexpands$clearVolatile(ItemStack gun, CallbackInfo ci) {
        AmmoPartState.INSTANCE.clearIfVolatile();
    }

    @Inject(method = "inspect", at = @At("HEAD"), cancellable = true)
    private void taczexpands$cancelInspect(CallbackInfo ci) {
        if (PlayerActionState.INSTANCE.isLocal(InputAction.Action.Inspect)) {
            ci.cancel();
        }
    }
}
