// Stand-in for Forge's DelegatingPackResources: one pack made of several packs; a resource comes from the first pack that has it.
package net.minecraftforge.resource;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;

public class DelegatingPackResources extends AbstractPackResources {
    private final PackMetadataSection packInfo;
    private final List<? extends PackResources> delegates;

    public DelegatingPackResources(String packId, boolean isBuiltin, PackMetadataSection packInfo, List<? extends PackResources> packs) {
        super(packId, isBuiltin);
        this.packInfo = packInfo;
        this.delegates = packs;
    }

    /**
     * The stub does not override the metadata-section lookup, so that lookup reads a root
     * pack.mcmeta, gets null here and finds no pack info; Forge's class answers that lookup with
     * this info.
     */
    public PackMetadataSection getPackInfo() {
        return packInfo;
    }

    /** Root files belong to the delegates, not to the combined pack. */
    @Override
    public IoSupplier<InputStream> m_8017_(String... paths) {
        return null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        for (PackResources pack : delegates) {
            IoSupplier<InputStream> resource = pack.m_214146_(type, location);
            if (resource != null) return resource;
        }
        return null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        for (PackResources pack : delegates) pack.m_8031_(type, namespace, path, output);
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new LinkedHashSet<>();
        for (PackResources pack : delegates) namespaces.addAll(pack.m_5698_(type));
        return namespaces;
    }

    @Override
    public void close() {
        for (PackResources pack : delegates) pack.close();
    }
}
