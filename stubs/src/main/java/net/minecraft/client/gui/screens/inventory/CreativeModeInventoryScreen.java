// Stand-in for Minecraft's CreativeModeInventoryScreen: only the members the mod calls.
package net.minecraft.client.gui.screens.inventory;

public class CreativeModeInventoryScreen {
    public static class ItemPickerMenu {
    }
}
