// Stand-in for the gun mod's IGunOperator: only the members the mod calls.
package com.tacz.guns.api.entity;

import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import net.minecraft.world.entity.LivingEntity;

import java.util.function.Supplier;

/** The gun state of a living entity (aiming, reloading, shooting), one per entity. */
public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return ShooterDataHolder.of(entity);
    }

    boolean getSynIsAiming();

    float getSynAimingProgress();

    ReloadState getSynReloadState();

    AttachmentCacheProperty getCacheProperty();

    void updateCacheProperty(AttachmentCacheProperty cacheProperty);

    void aim(boolean isAim);

    void reload();

    void cancelReload();

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);

    void melee();

    /** Advances aiming and finishes a reload; players run it at the end of each of their ticks. */
    void tick();
}
