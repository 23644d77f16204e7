// Stand-in for Minecraft's SubscribeEvent: only the members the mod calls.
package net.minecraftforge.eventbus.api;

public class SubscribeEvent {
}
