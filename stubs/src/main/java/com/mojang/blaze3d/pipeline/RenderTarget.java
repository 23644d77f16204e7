// Stand-in for Minecraft's RenderTarget: an off-screen frame buffer's size and settings; it holds no pixels.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    /** width */
    public int f_83915_;
    /** height */
    public int f_83916_;
    /** useDepth */
    public final boolean f_83919_;

    protected RenderTarget(boolean useDepth) {
        this.f_83919_ = useDepth;
    }

    /** resize */
    public void m_83941_(int width, int height, boolean clearError) {
        this.f_83915_ = width;
        this.f_83916_ = height;
    }
}
