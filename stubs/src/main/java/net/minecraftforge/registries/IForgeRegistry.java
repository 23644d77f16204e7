// Stand-in for Minecraft's IForgeRegistry: only the members the mod calls.
package net.minecraftforge.registries;

public class IForgeRegistry {
}
