// Stand-in for Minecraft's ClientPlayerNetworkEvent: only the members the mod calls.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
}
