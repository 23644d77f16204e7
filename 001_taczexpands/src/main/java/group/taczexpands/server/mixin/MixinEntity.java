package group.taczexpands.server.mixin;

import group.taczexpands.server.accessor.IAccessorEntity;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class, remap = false)
public abstract class MixinEntity implements IAccessorEntity {

    @Unique
    private float taczexpands$igniteExtraDamage = 0f;

    /** Each fire hit of a burning entity also deals the extra damage an Ignite action gave it. */
    @ModifyArg(method = "m_6075_", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), index = 1)
    private float taczexpands$addIgniteExtraDamage(float damage) {
        return damage + this.taczexpands$igniteExtraDamage;
    }

    /** Once its fire is out, the entity drops the extra damage, so a later fire deals the plain fire damage. */
    @Inject(method = "m_6075_", at = @At("TAIL"))
    private void taczexpands$dropIgniteExtraDamage(CallbackInfo ci) {
        if (((Entity) (Object) this).m_20094_() <= 0) this.taczexpands$igniteExtraDamage = 0f;
    }

    @Override
    public void taczexpands$setIgniteExtraDamage(float damage) {
        this.taczexpands$igniteExtraDamage = damage;
    }

    @Override
    public float taczexpands$getIgniteExtraDamage() {
        return this.taczexpands$igniteExtraDamage;
    }
}
