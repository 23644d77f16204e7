// Stand-in for Minecraft's ResourceManager: finds files across the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** getNamespaces */
    Set<String> m_7187_();

    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** listResources */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
}
