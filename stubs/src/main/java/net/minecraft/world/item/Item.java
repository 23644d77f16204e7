// Stand-in for Minecraft's Item: only the members the mod calls.
package net.minecraft.world.item;

public class Item {
}
