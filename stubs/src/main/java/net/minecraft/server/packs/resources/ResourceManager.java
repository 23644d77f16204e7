// Stand-in for Minecraft's ResourceManager: only the members the mod calls.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
