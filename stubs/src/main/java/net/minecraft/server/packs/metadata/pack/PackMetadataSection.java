// Stand-in for Minecraft's PackMetadataSection: a pack's description and format.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.network.chat.Component;

public class PackMetadataSection {
    private final Component description;
    private final int packFormat;

    public PackMetadataSection(Component description, int packFormat) {
        this.description = description;
        this.packFormat = packFormat;
    }

    /** getDescription */
    public Component m_10373_() { return description; }
    /** getPackFormat */
    public int m_10374_() { return packFormat; }
}
