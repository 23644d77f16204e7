// Stand-in for Minecraft's Registry: only the members the mod calls.
package net.minecraft.core;

public class Registry {
}
