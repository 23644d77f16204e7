// Stand-in for Minecraft's FMLPaths: only the members the mod calls.
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
