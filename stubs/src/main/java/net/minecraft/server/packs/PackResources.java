// Stand-in for Minecraft's PackResources: only the members the mod calls.
package net.minecraft.server.packs;

public class PackResources {
}
