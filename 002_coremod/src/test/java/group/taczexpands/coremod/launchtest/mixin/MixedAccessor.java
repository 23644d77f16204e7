/*
 * Exposes Mixed's private fields once Mixin applies it: secret through an instance getter and
 * setter, count through a static getter.
 */
package group.taczexpands.coremod.launchtest.mixin;

import group.taczexpands.coremod.launchtest.Mixed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Mixed.class, remap = false)
public interface MixedAccessor {
    @Accessor("secret")
    String getSecret();

    @Accessor("secret")
    void setSecret(String secret);

    @Accessor("count")
    static int getCount() {
        // Mixin replaces this body.
        throw new AssertionError();
    }
}
