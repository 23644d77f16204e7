// Stand-in for Minecraft's FriendlyByteBuf: only the members the mod calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
