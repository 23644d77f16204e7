/*
 * Reads and writes health on vehicle entities through plain Entity references. The getters return
 * a boxed Float that is null for any entity that is not a VehicleEntity, and setHealth does
 * nothing for such entities.
 */
package group.taczexpands.dist;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.Entity;

public final class VehicleHealthAccessor {
    public static final VehicleHealthAccessor INSTANCE = new VehicleHealthAccessor();

    private VehicleHealthAccessor() {
    }

    public final Float getHealth(Entity entity) {
        if (!(entity instanceof VehicleEntity)) {
            return null;
        }
        return Float.valueOf(((VehicleEntity)entity).getHealth());
    }

    public final Float getMaxHealth(Entity entity) {
        if (!(entity instanceof VehicleEntity)) {
            return null;
        }
        return Float.valueOf(((VehicleEntity)entity).getMaxHealth());
    }

    public final void setHealth(Entity entity, float value) {
        if (entity instanceof VehicleEntity) {
            ((VehicleEntity)entity).setHealth(value);
        }
    }
}
