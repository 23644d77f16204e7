// Stand-in for Minecraft's TagKey: only the members the mod calls.
package net.minecraft.tags;

public class TagKey {
}
