// Stand-in for Minecraft's FMLLoader: only the members the mod calls.
package net.minecraftforge.fml.loading;

public class FMLLoader {
}
