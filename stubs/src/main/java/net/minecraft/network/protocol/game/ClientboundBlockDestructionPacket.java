// Stand-in for Minecraft's ClientboundBlockDestructionPacket: only the members the mod calls.
package net.minecraft.network.protocol.game;

public class ClientboundBlockDestructionPacket {
}
