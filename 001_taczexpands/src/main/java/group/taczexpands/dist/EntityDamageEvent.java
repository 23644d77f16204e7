/*
 * Forge bus event carrying the attacking entity, its target and the damage amount, all fixed at
 * construction; it has no @Cancelable annotation, so listeners cannot cancel it.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

// 定义一个实体伤害事件类。
public final class EntityDamageEvent extends Event {

    private final LivingEntity user;
    private final LivingEntity target;
    private final float damage;

    public EntityDamageEvent(LivingEntity user, LivingEntity target, float damage) {
        this.user = user;
        this.target = target;
        this.damage = damage;
    }

    public final float getDamage() {
        return damage;
    }

    public final LivingEntity getTarget() {
        return target;
    }

    public final LivingEntity getUser() {
        return user;
    }
}
