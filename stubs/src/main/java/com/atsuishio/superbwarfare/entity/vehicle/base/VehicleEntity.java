// Stand-in for the vehicle mod's VehicleEntity: a vehicle with health.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class VehicleEntity extends Entity {
    private float maxHealth;
    private float health;

    public VehicleEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    /** Sets the health, kept between 0 and the maximum. */
    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, maxHealth));
    }
}
