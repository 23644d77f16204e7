// Stand-in for Minecraft's VertexConsumer: takes the vertices a renderer emits.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex(matrix, x, y, z): the position transformed by the matrix */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    VertexConsumer color(int red, int green, int blue, int alpha);

    /** endVertex */
    void m_5752_();
}
