// Stand-in for Minecraft's ModLoadingContext: only the members the mod calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
