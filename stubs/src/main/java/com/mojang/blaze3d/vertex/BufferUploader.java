// Stand-in for Minecraft's BufferUploader: takes finished draws; the stand-in keeps the last one instead of drawing it.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private static BufferBuilder.RenderedBuffer lastDrawn;

    private BufferUploader() {
    }

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        lastDrawn = buffer;
    }

    public static BufferBuilder.RenderedBuffer getLastDrawn() {
        return lastDrawn;
    }
}
