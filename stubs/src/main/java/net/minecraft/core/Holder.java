// Stand-in for Minecraft's Holder: only the members the mod calls.
package net.minecraft.core;

public class Holder {
}
