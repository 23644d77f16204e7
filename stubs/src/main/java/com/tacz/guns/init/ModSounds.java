// Stand-in for the gun mod's ModSounds: only the members the mod calls.
package com.tacz.guns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.f_256840_, "tacz");

    /** The one sound event every gun sound instance plays under; the sound itself is chosen by name. */
    public static final RegistryObject<SoundEvent> GUN = SOUNDS.register("gun", () -> SoundEvent.m_262824_(new ResourceLocation("tacz", "gun")));

    static {
        // registered as soon as it is reached, as ModItems does
        IEventBus bus = new EventBus();
        SOUNDS.register(bus);
        bus.post(new RegisterEvent());
    }

    private ModSounds() {
    }
}
