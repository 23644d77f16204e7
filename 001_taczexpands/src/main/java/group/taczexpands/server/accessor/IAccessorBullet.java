package group.taczexpands.server.accessor;

import group.taczexpands.dist.BulletExtraData;

import net.minecraft.world.phys.Vec3;

/** Duck interface MixinEntityKineticBullet puts on the gun mod's bullet: its extra data, an overriding position, and whether the mod generated it. */
public interface IAccessorBullet {
    Vec3 taczexpands$getOverridePosition();

    void taczexpands$setOverridePosition(Vec3 position);

    BulletExtraData taczexpands$getBulletExtraData();

    boolean taczexpands$isGenerated();

    void taczexpands$setGenerated(boolean generated);
}
