// Stand-in for Minecraft's PackMetadataSection: only the members the mod calls.
package net.minecraft.server.packs.metadata.pack;

public class PackMetadataSection {
}
