// Stand-in for Minecraft's Tesselator: only the members the mod calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
