package group.taczexpands.server.accessor;

import javax.annotation.Nullable;

import net.minecraft.world.phys.Vec3;

/** Duck interface MixinEntityHurtByGunEvent puts on the gun mod's hurt event: the point the bullet hit. */
public interface IAccessorHitVec {
    @Nullable
    Vec3 taczexpands$getHitVec();

    void taczexpands$setHitVec(@Nullable Vec3 hitVec);
}
