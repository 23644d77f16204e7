// Stand-in for Minecraft's ObjectiveCriteria: only the members the mod calls.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
}
