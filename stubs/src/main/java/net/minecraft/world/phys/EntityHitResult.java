// Stand-in for Minecraft's EntityHitResult: only the members the mod calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
