// Stand-in for Minecraft's RegisterCommandsEvent: only the members the mod calls.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
