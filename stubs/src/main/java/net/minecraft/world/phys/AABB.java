// Stand-in for Minecraft's AABB: only the members the mod calls.
package net.minecraft.world.phys;

public class AABB {
}
