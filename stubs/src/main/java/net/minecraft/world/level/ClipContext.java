// Stand-in for Minecraft's ClipContext: only the members the mod calls.
package net.minecraft.world.level;

public class ClipContext {
}
