// Stand-in for Minecraft's Lighting: only the members the mod calls.
package com.mojang.blaze3d.platform;

public class Lighting {
}
