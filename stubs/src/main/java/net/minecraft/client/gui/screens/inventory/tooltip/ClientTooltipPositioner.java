// Stand-in for Minecraft's ClientTooltipPositioner: only the members the mod calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

public class ClientTooltipPositioner {
}
