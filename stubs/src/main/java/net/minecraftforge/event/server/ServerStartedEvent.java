// Stand-in for Minecraft's ServerStartedEvent: only the members the mod calls.
package net.minecraftforge.event.server;

public class ServerStartedEvent {
}
