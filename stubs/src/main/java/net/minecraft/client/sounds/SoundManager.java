// Stand-in for Minecraft's SoundManager: only the members the mod calls.
package net.minecraft.client.sounds;

public class SoundManager {
}
