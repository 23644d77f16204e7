// Stand-in for Minecraft's OverlayTexture: only the members the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
