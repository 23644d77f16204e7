// Stand-in for Minecraft's ItemDisplayContext: only the members the mod calls.
package net.minecraft.world.item;

public class ItemDisplayContext {
}
