// Stand-in for Minecraft's ForgeGui: only the members the mod calls.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
