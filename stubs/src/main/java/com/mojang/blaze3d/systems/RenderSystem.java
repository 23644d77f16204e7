// Stand-in for Minecraft's RenderSystem: the render state the mod sets and reads; nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * No method here asserts or defers to the render thread as Minecraft's do.
 */
public final class RenderSystem {
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static Supplier<ShaderInstance> shader;
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static boolean blend = false;
    private static GlStateManager.SourceFactor blendSource = GlStateManager.SourceFactor.ONE;
    private static GlStateManager.DestFactor blendDest = GlStateManager.DestFactor.ZERO;
    private static int[] scissor = null;

    private RenderSystem() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static boolean getDepthMask() {
        return depthMask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        blendSource = source;
        blendDest = dest;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        shader = shaderSupplier;
    }

    /**
     * Calls the stored supplier on every call, unlike Minecraft, where setShader calls it once and
     * keeps the shader.
     */
    public static ShaderInstance getShader() {
        return shader == null ? null : shader.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    /**
     * Returns the stored location, unlike Minecraft, whose getShaderTexture returns the texture id
     * resolved when the texture was set.
     */
    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures.get(unit);
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new int[]{x, y, width, height};
    }

    public static void disableScissor() {
        scissor = null;
    }

    public static int[] getScissor() {
        return scissor;
    }

    /** Uploads the model-view matrix to the shaders; the stand-in has no GPU to upload to. */
    public static void applyModelViewMatrix() {
    }
}
