// Stand-in for the gun mod's GunReloadEvent: only the members the mod calls.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus when an entity is about to reload its gun; cancelling it stops the reload. */
@Cancelable
public class GunReloadEvent extends Event {
    private final LivingEntity entity;

    public GunReloadEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
