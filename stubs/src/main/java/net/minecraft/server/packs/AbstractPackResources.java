// Stand-in for Minecraft's AbstractPackResources: only the members the mod calls.
package net.minecraft.server.packs;

public class AbstractPackResources {
}
