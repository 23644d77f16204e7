// Stand-in for Minecraft's MultiPackResourceManager: the packs of one type, later packs overriding earlier ones.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = new ArrayList<>(packs);
    }

    @Override
    public Set<String> m_7187_() {
        Set<String> namespaces = new LinkedHashSet<>();
        for (PackResources pack : packs) namespaces.addAll(pack.m_5698_(type));
        return namespaces;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            PackResources pack = packs.get(i);
            net.minecraft.server.packs.resources.IoSupplier<InputStream> supplier = pack.m_214146_(type, location);
            if (supplier != null) return Optional.of(new Resource(pack, supplier));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.m_5698_(type)) {
                pack.m_8031_(type, namespace, path, (location, supplier) -> {
                    // Files ending in .mcmeta come back as ordinary resources here; Minecraft
                    // treats them as metadata of the matching file and leaves them out.
                    if (filter.test(location)) found.put(location, new Resource(pack, supplier));
                });
            }
        }
        return found;
    }

    @Override
    public void close() { packs.forEach(PackResources::close); }
}
