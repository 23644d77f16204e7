// Stand-in for Minecraft's Input: only the members the mod calls.
package net.minecraft.client.player;

public class Input {
}
