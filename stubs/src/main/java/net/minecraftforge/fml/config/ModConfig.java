// Stand-in for Minecraft's ModConfig: only the members the mod calls.
package net.minecraftforge.fml.config;

public class ModConfig {
}
