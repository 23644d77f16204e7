// Stand-in for Minecraft's LongArrayTag: only the members the mod calls.
package net.minecraft.nbt;

public class LongArrayTag {
}
