// Stand-in for Minecraft's Pose: only the members the mod calls.
package net.minecraft.world.entity;

public class Pose {
}
