// Stand-in for Minecraft's IntTag: only the members the mod calls.
package net.minecraft.nbt;

public class IntTag {
}
