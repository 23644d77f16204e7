package group.taczexpands.client.mixin;

import group.taczexpands.dist.InputAction;
import group.taczexpands.dist.PlayerActionState;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The local player's view does not turn by the mouse while the server cancels its Rotate input. */
@Mixin(value = Entity.class, remap = false)
public abstract class MixinEntity {

    @Inject(method = "m_19884_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$cancelTurn(double yRot, double xRot, CallbackInfo ci) {
        if ((Object) this instanceof LocalPlayer && PlayerActionState.INSTANCE.isLocal(InputAction.Action.Rotate)) {
            ci.cancel();
        }
    }
}
