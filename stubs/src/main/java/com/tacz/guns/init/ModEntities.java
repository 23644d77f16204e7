// Stand-in for the gun mod's ModEntities: the bullet's entity type.
package com.tacz.guns.init;

import com.tacz.guns.entity.EntityKineticBullet;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz");

    public static final RegistryObject<EntityType<EntityKineticBullet>> BULLET = ENTITY_TYPES.register("bullet", () -> EntityKineticBullet.TYPE);

    static {
        // registered as soon as it is reached, as ModItems does
        IEventBus bus = new EventBus();
        ENTITY_TYPES.register(bus);
        bus.post(new RegisterEvent());
    }

    private ModEntities() {
    }
}
