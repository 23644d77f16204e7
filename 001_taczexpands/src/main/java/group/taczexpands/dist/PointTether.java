/*
 * Holds one hook line from a living entity to a fixed point, together with the hook settings that
 * apply to it. All three values are set once in the constructor and only read afterwards.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class PointTether {
    private final LivingEntity from;
    private final Vec3 to;
    private final HookContext data;

    public final LivingEntity getFrom() {
        return this.from;
    }

    public final Vec3 getTo() {
        return this.to;
    }

    public final HookContext getData() {
        return this.data;
    }

    public PointTether(LivingEntity from, Vec3 to, HookContext data) {
        this.from = from;
        this.to = to;
        this.data = data;
    }
}
