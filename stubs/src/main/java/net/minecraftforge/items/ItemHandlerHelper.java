// Stand-in for Minecraft's ItemHandlerHelper: only the members the mod calls.
package net.minecraftforge.items;

public class ItemHandlerHelper {
}
