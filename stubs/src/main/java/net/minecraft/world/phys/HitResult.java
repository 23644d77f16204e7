// Stand-in for Minecraft's HitResult: only the members the mod calls.
package net.minecraft.world.phys;

public class HitResult {
}
