// Stand-in for Minecraft's EntityArgument: only the members the mod calls.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
