// Stand-in for Minecraft's TickEvent: only the members the mod calls.
package net.minecraftforge.event;

public class TickEvent {
}
