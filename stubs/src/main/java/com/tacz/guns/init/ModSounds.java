// Stand-in for the gun mod's ModSounds: only the members the mod calls.
package com.tacz.guns.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final ResourceLocation GUN_ID = new ResourceLocation("tacz", "gun");
    /** The one sound event that every gun sound instance plays under; the sound itself is chosen by name. */
    public static final RegistryObject<SoundEvent> GUN = RegistryObject.of(GUN_ID, () -> SoundEvent.m_262824_(GUN_ID));

    private ModSounds() {
    }
}
