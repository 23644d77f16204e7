/*
 * Pairs a player with a block hit and the bullet behind it, storing the hit as returned by
 * TacEntityUtils.toImmutableHit.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockHitEvent extends HitContext
{
    private final BlockHitResult _blockHitResult;

    private final EntityKineticBullet _bullet;

    public final EntityKineticBullet getHitBullet()
    {
        return this._bullet;
    }

    public final BlockHitResult getBlockHitResult()
    {
        return this._blockHitResult;
    }

    public BlockHitEvent(ServerPlayer player, BlockHitResult result, EntityKineticBullet bullet)
    {
        super(player);

        // Null for block-hook detach events, which HookRegistry creates without a bullet.
        this._bullet = bullet;
        this._blockHitResult = TacEntityUtils.toImmutableHit(result);
    }
}
