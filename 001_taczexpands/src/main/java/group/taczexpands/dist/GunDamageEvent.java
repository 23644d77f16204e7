/*
 * Forge event carrying an attacking entity, its target and a damage amount. User and target are
 * fixed at construction, while damage stays writable, so a value set by one handler is what later
 * getDamage calls return.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public final class GunDamageEvent extends Event {
    private final LivingEntity target;

    public final LivingEntity getUser() {
        return this.user;
    }

    private float damage;
    private final LivingEntity user;


    public GunDamageEvent(LivingEntity user, LivingEntity target, float damage) {
        this.user = user;
        this.target = target;
        this.damage = damage;
    }

    public final float getDamage() {
        return damage;
    }

    public final void setDamage(float damage) {
        this.damage = damage;
    }


    public final LivingEntity getTarget() {
        return target;
    }

}
