// Stand-in for Minecraft's BufferBuilder: collects the vertices of one draw; the stand-in sends them nowhere.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private boolean building = false;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    /**
     * Each vertex is kept as nine floats (position, uv, RGBA) whatever the format, where Minecraft
     * writes bytes laid out by the format.
     */
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f position = matrix.transform(new Vector4f(x, y, z, 1.0f));
        current = new float[]{position.x, position.y, position.z, 0f, 0f, 1f, 1f, 1f, 1f};
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    @Override
    public VertexConsumer color(int red, int green, int blue, int alpha) {
        current[5] = red / 255f;
        current[6] = green / 255f;
        current[7] = blue / 255f;
        current[8] = alpha / 255f;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = null;
    }

    /** end: finishes the draw and hands its vertices over */
    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        return new RenderedBuffer(mode, format, new ArrayList<>(vertices));
    }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<float[]> vertices) {
    }
}
