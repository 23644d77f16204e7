/*
 * Mixin for Mixed that adds a field exposed through IExtra and replaces the result of value with
 * ten times its local doubled.
 */
package group.taczexpands.coremod.launchtest.mixin;

import group.taczexpands.coremod.launchtest.IExtra;
import group.taczexpands.coremod.launchtest.Mixed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(value = Mixed.class, remap = false)
public class MixinMixed implements IExtra {
    @Unique
    private String launchtest$extra = "extra";

    @Inject(method = "value", at = @At("RETURN"), cancellable = true, locals = LocalCapture.CAPTURE_FAILHARD)
    private void timesTen(int x, CallbackInfoReturnable<Integer> cir, int doubled) {
        // For x = 3, doubled is 6, so value returns 60 rather than 7; CAPTURE_FAILHARD fails the
        // mixin if doubled cannot be captured.
        cir.setReturnValue(doubled * 10);
    }

    @Override
    public String launchtest$extra() {
        return launchtest$extra;
    }
}
