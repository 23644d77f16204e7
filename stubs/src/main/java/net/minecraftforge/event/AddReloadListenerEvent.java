// Stand-in for Minecraft's AddReloadListenerEvent: only the members the mod calls.
package net.minecraftforge.event;

public class AddReloadListenerEvent {
}
