// Stand-in for Minecraft's BlockState: only the members the mod calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}
