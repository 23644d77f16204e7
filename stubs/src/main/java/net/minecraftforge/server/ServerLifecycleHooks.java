// Stand-in for Minecraft's ServerLifecycleHooks: only the members the mod calls.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
