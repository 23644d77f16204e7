// Stand-in for Minecraft's ScreenEvent: only the members the mod calls.
package net.minecraftforge.client.event;

public class ScreenEvent {
}
