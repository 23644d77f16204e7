// Stand-in for Forge's ModContainer: one loaded mod, with its mods.toml entry, its mod bus, its configs and its instance.
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Concrete here, unlike Forge's abstract ModContainer, and every container owns its own event bus.
 */
public class ModContainer {
    private final IModInfo modInfo;
    private final IEventBus eventBus = new EventBus();
    private final Map<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);
    private Object mod;

    public ModContainer(IModInfo modInfo) {
        this.modInfo = modInfo;
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getMod() {
        return mod;
    }

    public void setMod(Object mod) {
        this.mod = mod;
    }

    public void addConfig(ModConfig modConfig) {
        configs.put(modConfig.getType(), modConfig);
    }

    public Map<ModConfig.Type, ModConfig> getConfigs() {
        return configs;
    }
}
