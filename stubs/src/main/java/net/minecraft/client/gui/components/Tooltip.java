// Stand-in for Minecraft's Tooltip: only the members the mod calls.
package net.minecraft.client.gui.components;

public class Tooltip {
}
