// Stand-in for Minecraft's DefaultVertexFormat: only the members the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class DefaultVertexFormat {
    /** POSITION_TEX */
    public static final VertexFormat f_85817_ = new VertexFormat(List.of("Position", "UV0"));
    public static final VertexFormat POSITION_COLOR = new VertexFormat(List.of("Position", "Color"));

    private DefaultVertexFormat() {
    }
}
