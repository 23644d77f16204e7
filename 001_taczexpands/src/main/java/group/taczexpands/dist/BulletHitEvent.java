/*
 * HitContext subclass that adds the bullet involved in a hit; the shooter is handed to HitContext
 * and the bullet is fixed at construction.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;

public class BulletHitEvent extends HitContext {

    public final EntityKineticBullet getHitBullet() {
        return _bullet;
    }

    private final EntityKineticBullet _bullet;


    public BulletHitEvent(ServerPlayer shooter, EntityKineticBullet bullet) {
        super(shooter);
        this._bullet = bullet;
    }

}
