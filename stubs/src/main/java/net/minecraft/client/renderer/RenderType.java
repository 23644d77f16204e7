// Stand-in for Minecraft's RenderType: only the members the mod calls.
package net.minecraft.client.renderer;

public class RenderType {
}
