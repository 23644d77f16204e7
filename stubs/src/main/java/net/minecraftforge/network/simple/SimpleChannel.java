// Stand-in for Minecraft's SimpleChannel: only the members the mod calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
