// Stand-in for Minecraft's EndTag: only the members the mod calls.
package net.minecraft.nbt;

public class EndTag {
}
