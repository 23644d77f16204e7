// Stand-in for Minecraft's Mth: only the members the mod calls.
package net.minecraft.util;

public class Mth {
}
