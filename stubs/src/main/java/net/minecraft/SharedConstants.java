// Stand-in for Minecraft's SharedConstants: only the members the mod calls.
package net.minecraft;

public class SharedConstants {
}
