// Stand-in for Minecraft's NetworkEvent: only the members the mod calls.
package net.minecraftforge.network;

public class NetworkEvent {
}
