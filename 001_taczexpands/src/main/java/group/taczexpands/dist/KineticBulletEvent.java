/*
 * A plain Forge event carrying a single kinetic bullet entity, for listeners that need to react to
 * that bullet.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraftforge.eventbus.api.Event;

public final class KineticBulletEvent extends Event {
    private final EntityKineticBullet bullet;

    public final EntityKineticBullet getBullet() {
        return this.bullet;
    }

    public KineticBulletEvent(EntityKineticBullet bullet) {
        this.bullet = bullet;
    }
}
