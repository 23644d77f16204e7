// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return builders.computeIfAbsent(renderType, type -> {
                BufferBuilder builder = new BufferBuilder();
                // Each buffer starts as QUADS in one fixed format here, whereas Minecraft takes
                // the mode and format from the render type.
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
                return builder;
            });
        }

        /** endBatch: finishes every open buffer */
        public void m_109911_() {
            for (BufferBuilder builder : builders.values()) {
                builder.m_231175_();
            }
            builders.clear();
        }
    }
}
