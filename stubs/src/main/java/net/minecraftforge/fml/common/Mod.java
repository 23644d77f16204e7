// Stand-in for Minecraft's Mod: only the members the mod calls.
package net.minecraftforge.fml.common;

public class Mod {
}
