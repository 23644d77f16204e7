// Stand-in for Minecraft's SoundInstance: a sound to play, where and how loud.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** getLocation */
    ResourceLocation m_7904_();

    /** getVolume */
    float m_7769_();

    /** getPitch */
    float m_7783_();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
