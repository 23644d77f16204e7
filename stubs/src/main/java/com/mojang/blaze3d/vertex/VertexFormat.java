// Stand-in for Minecraft's VertexFormat: only the members the mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
}
