// Stand-in for Minecraft's NbtPathArgument: only the members the mod calls.
package net.minecraft.commands.arguments;

public class NbtPathArgument {
}
