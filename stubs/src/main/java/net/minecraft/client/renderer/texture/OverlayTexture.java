// Stand-in for Minecraft's OverlayTexture: only the members the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: packed (u = 0, v = 10) */
    public static final int f_118083_ = 10 << 16;
}
