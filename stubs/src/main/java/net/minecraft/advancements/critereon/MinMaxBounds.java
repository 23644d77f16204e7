// Stand-in for Minecraft's MinMaxBounds: only the members the mod calls.
package net.minecraft.advancements.critereon;

public class MinMaxBounds {
}
