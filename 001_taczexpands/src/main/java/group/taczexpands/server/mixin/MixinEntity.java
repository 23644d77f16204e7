package group.taczexpands.server.mixin;

import group.taczexpands.server.accessor.IAccessorEntity;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = Entity.class, remap = false)
public abstract class MixinEntity implements IAccessorEntity {

    @Unique
    private float taczexpands$igniteExtraDamage = 0f;

    @Override
    public void taczexpands$setIgniteExtraDamage(float damage) {
        this.taczexpands$igniteExtraDamage = damage;
    }

    @Override
    public float taczexpands$getIgniteExtraDamage() {
        return this.taczexpands$igniteExtraDamage;
    }
}
