// Stand-in for Minecraft's PacketDistributor: only the members the mod calls.
package net.minecraftforge.network;

public class PacketDistributor {
}
