// Stand-in for Minecraft's VertexFormat: only the members the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    /**
     * Elements are plain names here, not Minecraft's VertexFormatElement objects.
     */
    private final List<String> elements;

    public VertexFormat(List<String> elements) {
        this.elements = elements;
    }

    public List<String> getElements() {
        return elements;
    }

    public enum Mode {
        LINES(2),
        TRIANGLES(3),
        TRIANGLE_STRIP(3),
        TRIANGLE_FAN(3),
        QUADS(4);

        public final int primitiveLength;

        Mode(int primitiveLength) {
            this.primitiveLength = primitiveLength;
        }
    }
}
