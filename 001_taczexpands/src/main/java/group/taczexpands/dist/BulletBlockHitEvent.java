/*
 * Bullet hit event that also carries a block hit result: shooter and bullet go to BulletHitEvent,
 * and the stored result is the one returned by TacEntityUtils.toImmutableHit rather than the
 * argument itself.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

public final class BulletBlockHitEvent extends BulletHitEvent {

    public final BlockHitResult getBlockHitResult() {
        return this._blockHitResult;
    }

    private final BlockHitResult _blockHitResult;


    public BulletBlockHitEvent(ServerPlayer shooter, EntityKineticBullet bullet, BlockHitResult blockHitResult) {
        super(shooter, bullet);
        this._blockHitResult = TacEntityUtils.toImmutableHit(blockHitResult);
    }
}
