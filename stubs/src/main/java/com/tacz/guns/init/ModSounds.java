// Stand-in for the gun mod's ModSounds: only the members the mod calls.
package com.tacz.guns.init;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class ModSounds {
    /**
     * The one sound every gun sound instance plays under (the sound itself is chosen by name). The stand-in game has
     * no sound event registry, so the sound is given by its id.
     */
    public static final Supplier<ResourceLocation> GUN = () -> new ResourceLocation("tacz", "gun");

    private ModSounds() {
    }
}
