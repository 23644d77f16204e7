// Stand-in for Minecraft's ServerScoreboard: only the members the mod calls.
package net.minecraft.server;

public class ServerScoreboard {
}
