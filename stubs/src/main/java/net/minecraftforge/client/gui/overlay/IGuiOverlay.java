// Stand-in for Minecraft's IGuiOverlay: only the members the mod calls.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
