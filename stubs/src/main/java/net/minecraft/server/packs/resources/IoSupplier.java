// Stand-in for Minecraft's IoSupplier: only the members the mod calls.
package net.minecraft.server.packs.resources;

public class IoSupplier {
}
