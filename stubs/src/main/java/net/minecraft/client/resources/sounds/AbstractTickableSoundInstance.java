// Stand-in for Minecraft's AbstractTickableSoundInstance: only the members the mod calls.
package net.minecraft.client.resources.sounds;

public class AbstractTickableSoundInstance {
}
