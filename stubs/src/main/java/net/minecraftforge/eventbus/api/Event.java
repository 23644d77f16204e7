// Stand-in for Minecraft's Event: only the members the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
}
