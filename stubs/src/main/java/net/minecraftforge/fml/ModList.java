// Stand-in for Forge's ModList: the mods the stand-in host loaded from the mods.toml files on the class path.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public synchronized void addContainer(ModContainer container) {
        mods.add(container);
    }

    public synchronized List<ModContainer> getMods() {
        return new ArrayList<>(mods);
    }

    public synchronized boolean isLoaded(String modId) {
        return mods.stream().anyMatch(m -> m.getModId().equals(modId));
    }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    /** The mod file that holds the mod, or null when no such mod is loaded. */
    public IModFileInfo getModFileById(String modId) {
        return getModContainerById(modId).map(m -> m.getModInfo().getOwningFile()).orElse(null);
    }
}
