// Stand-in for Minecraft's RangeArgument: only the members the mod calls.
package net.minecraft.commands.arguments;

public class RangeArgument {
}
