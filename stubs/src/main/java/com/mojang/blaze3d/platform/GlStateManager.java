// Stand-in for Minecraft's GlStateManager: only the members the mod calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
}
