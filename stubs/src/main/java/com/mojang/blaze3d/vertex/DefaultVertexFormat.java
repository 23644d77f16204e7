// Stand-in for Minecraft's DefaultVertexFormat: only the members the mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
