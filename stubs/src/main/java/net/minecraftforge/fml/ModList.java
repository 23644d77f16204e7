// Stand-in for Minecraft's ModList: only the members the mod calls.
package net.minecraftforge.fml;

public class ModList {
}
