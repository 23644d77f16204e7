// Stand-in for Minecraft's GameRenderer: only the members the mod calls.
package net.minecraft.client.renderer;

public class GameRenderer {
}
