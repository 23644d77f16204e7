// Stand-in for Minecraft's Font: only the members the mod calls.
package net.minecraft.client.gui;

public class Font {
}
