// Stand-in for Minecraft's EnderDragonPart: only the members the mod calls.
package net.minecraft.world.entity.boss;

public class EnderDragonPart {
}
