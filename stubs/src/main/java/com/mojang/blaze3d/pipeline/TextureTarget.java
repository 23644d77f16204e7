// Stand-in for Minecraft's TextureTarget: only the members the mod calls.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(useDepth);
        this.m_83941_(width, height, clearError);
    }
}
