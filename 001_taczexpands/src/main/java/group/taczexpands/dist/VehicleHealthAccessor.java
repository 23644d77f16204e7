package group.taczexpands.dist;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.Entity;

public final class VehicleHealthAccessor {
    public static final VehicleHealthAccessor INSTANCE = new VehicleHealthAccessor();

    private VehicleHealthAccessor() {
    }

    public final Float getHealth2(Entity entity) {
        if (!(entity instanceof VehicleEntity)) {
            return null;
        }
        return Float.valueOf(((VehicleEntity)entity).getHealth());
    }

    public final Float getMaxHealth2(Entity entity) {
        if (!(entity instanceof VehicleEntity)) {
            return null;
        }
        return Float.valueOf(((VehicleEntity)entity).getMaxHealth());
    }

    public final void setHealth2(Entity entity, float value) {
        if (entity instanceof VehicleEntity) {
            ((VehicleEntity)entity).setHealth(value);
        }
    }

    // TacEntityUtils reads vehicle health through these statics.
    public static Float getHealth(Entity entity) {
        return INSTANCE.getHealth2(entity);
    }

    public static Float getMaxHealth(Entity entity) {
        return INSTANCE.getMaxHealth2(entity);
    }
}
