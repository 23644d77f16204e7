// Stand-in for Minecraft's NetworkRegistry: only the members the mod calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
