// Stand-in for Minecraft's Blocks: only the members the mod calls.
package net.minecraft.world.level.block;

public class Blocks {
}
