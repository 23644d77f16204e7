// Stand-in for Minecraft's BufferBuilder: only the members the mod calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
