// Stand-in for Minecraft's Objective: only the members the mod calls.
package net.minecraft.world.scores;

public class Objective {
}
