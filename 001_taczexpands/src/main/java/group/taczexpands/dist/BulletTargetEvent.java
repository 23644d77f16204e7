/*
 * Carries one bullet hit on an entity: the shooting server player is held by the HitContext base,
 * while the struck entity and the bullet entity are stored here and exposed read-only.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class BulletTargetEvent
extends HitContext {
    private final Entity target;
    private final EntityKineticBullet bullet;

    public final Entity getTarget() {
        return this.target;
    }

    public final EntityKineticBullet getHitBullet() {
        return this.bullet;
    }

    public BulletTargetEvent(ServerPlayer player, Entity target, EntityKineticBullet bullet) {
        super(player);
        this.target = target;
        this.bullet = bullet;
    }
}
