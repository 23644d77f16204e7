// Stand-in for Minecraft's Tesselator: the shared buffer builder of immediate-mode drawing.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Ends the current draw and uploads it. */
    public void end() {
        BufferUploader.m_231202_(builder.m_231175_());
    }
}
