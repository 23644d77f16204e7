// Stand-in for Minecraft's Cancelable: only the members the mod calls.
package net.minecraftforge.eventbus.api;

public class Cancelable {
}
