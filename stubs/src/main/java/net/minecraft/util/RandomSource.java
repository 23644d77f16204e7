// Stand-in for Minecraft's RandomSource: only the members the mod calls.
package net.minecraft.util;

public class RandomSource {
}
