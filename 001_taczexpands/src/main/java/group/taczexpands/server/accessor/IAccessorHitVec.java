package group.taczexpands.server.accessor;

import net.minecraft.world.phys.Vec3;

/** Duck interface MixinEntityHurtByGunEvent puts on the gun mod's hurt event: the point the bullet hit. */
public interface IAccessorHitVec {
    Vec3 taczexpands$getHitVec();

    void taczexpands$setHitVec(Vec3 hitVec);
}
