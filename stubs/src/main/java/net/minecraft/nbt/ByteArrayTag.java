// Stand-in for Minecraft's ByteArrayTag: only the members the mod calls.
package net.minecraft.nbt;

public class ByteArrayTag {
}
