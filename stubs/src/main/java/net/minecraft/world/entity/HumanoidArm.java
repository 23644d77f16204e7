// Stand-in for Minecraft's HumanoidArm: only the members the mod calls.
package net.minecraft.world.entity;

public class HumanoidArm {
}
