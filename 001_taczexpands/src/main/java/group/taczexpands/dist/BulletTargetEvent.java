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

    public final EntityKineticBullet getBullet4() {
        return this.bullet;
    }

    public BulletTargetEvent(ServerPlayer player, Entity target, EntityKineticBullet bullet) {
        super(player, null, ((0 ^ 0x147fbcce) & 0x11455c4d) >> 3 ^ 0x208a38b, null);
        this.target = target;
        this.bullet = bullet;
    }
}
