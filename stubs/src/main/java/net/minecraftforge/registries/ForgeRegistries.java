// Stand-in for Minecraft's ForgeRegistries: only the members the mod calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
