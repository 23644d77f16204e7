// Stand-in for Minecraft's NetworkDirection: only the members the mod calls.
package net.minecraftforge.network;

public class NetworkDirection {
}
