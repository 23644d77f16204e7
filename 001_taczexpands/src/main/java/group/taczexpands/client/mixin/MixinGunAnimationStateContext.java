/*
 * Adds two things to the gun mod's animation state context: a list of extra track numbers kept per
 * context and reachable by casting to IAccessorAnimationStateContext, and a rewrite of the name
 * passed to runAnimation, looked up in AmmoPartState before the method body runs.
 */
package group.taczexpands.client.mixin;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

import group.taczexpands.client.accessor.IAccessorAnimationStateContext;
import group.taczexpands.dist.AmmoPartState;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = GunAnimationStateContext.class, remap = false)
public abstract class MixinGunAnimationStateContext implements IAccessorAnimationStateContext {

    @Unique
    private final List<Integer> taczexpands$extraTracks = new ArrayList<>();

    @Override
    public List<Integer> taczexpands$getExtraTracks() {
        return this.taczexpands$extraTracks;
    }

    /** An animation the server redirected plays under its new name. */
    @ModifyVariable(method = "runAnimation", at = @At("HEAD"), argsOnly = true)
    private String taczexpands$redirectAnimation(String name) {
        String redirect = AmmoPartState.INSTANCE.getAnimationRedirect(name);
        // A null lookup means no redirect, and the caller's name passes through unchanged.
        return redirect != null ? redirect : name;
    }
}
