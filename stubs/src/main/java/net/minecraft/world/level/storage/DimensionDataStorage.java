// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, loaded from and saved to its data folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DimensionDataStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger("DimensionDataStorage");
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    /** Saved data under dataFolder; kept in memory only when it is null. */
    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }

    /** computeIfAbsent */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = m_164858_(loader, name);
        if (data != null) return data;
        T created = factory.get();
        m_164855_(name, created);
        return created;
    }

    /** get: from the cache, else loaded from its file, else null */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(loader, name);
            cache.put(name, data);
        }
        return (T) data;
    }

    private <T extends SavedData> T readSavedData(Function<CompoundTag, T> loader, String name) {
        if (dataFolder == null) return null;
        File file = getDataFile(name);
        if (!file.exists()) return null;
        try {
            return loader.apply(NbtIo.m_128937_(file).m_128469_("data"));
        } catch (Exception e) {
            LOGGER.error("Error loading saved data: {}", name, e);
            return null;
        }
    }

    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    /** save: writes every dirty data to its file */
    public void m_78151_() {
        if (dataFolder == null) return;
        cache.forEach((name, data) -> {
            if (data != null) data.m_77757_(getDataFile(name));
        });
    }
}
