// Stand-in for Minecraft's TextureTarget: only the members the mod calls.
package com.mojang.blaze3d.pipeline;

public class TextureTarget {
}
