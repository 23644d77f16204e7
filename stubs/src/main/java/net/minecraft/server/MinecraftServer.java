// Stand-in for Minecraft's MinecraftServer: only the members the mod calls.
package net.minecraft.server;

public class MinecraftServer {
}
