/*
 * Each living entity gets a tick counter, written and read through IAccessorLivingEntity, that the
 * head of its tick counts down.
 */
package group.taczexpands.server.mixin;

import group.taczexpands.server.accessor.IAccessorLivingEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Blindness from a flash: while ticks remain, a mob keeps no target. */
@Mixin(value = LivingEntity.class, remap = false)
public abstract class MixinLivingEntity implements IAccessorLivingEntity {

    @Unique
    private int taczexpands$blindTime = 0;

    @Inject(method = "m_8119_", at = @At("HEAD"))
    private void taczexpands$tickBlindness(CallbackInfo ci) {
        // At zero or below nothing happens. A set value of 40 clears a Mob's target with
        // m_6710_(null) on 40 ticks, then stops at 0. Entities that are not a Mob still count
        // down. Setting replaces the count rather than adding to it.
        if (this.taczexpands$blindTime <= 0) return;
        this.taczexpands$blindTime--;
        if ((Object) this instanceof Mob mob) mob.m_6710_(null);
    }

    @Override
    public void taczexpands$setBlindTime(int ticks) {
        this.taczexpands$blindTime = ticks;
    }

    @Override
    public int taczexpands$getBlindTime() {
        return this.taczexpands$blindTime;
    }
}
