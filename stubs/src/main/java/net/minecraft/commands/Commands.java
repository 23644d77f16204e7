// Stand-in for Minecraft's Commands: only the members the mod calls.
package net.minecraft.commands;

public class Commands {
}
