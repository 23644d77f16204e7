// Stand-in for Minecraft's FloatTag: only the members the mod calls.
package net.minecraft.nbt;

public class FloatTag {
}
