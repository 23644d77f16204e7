// Stand-in for Forge's ModConfig: a config spec registered by a mod for one side.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    /**
     * This stub always builds the file name from the mod id and type, while Forge's ModConfig can
     * also take a custom file name.
     */
    public String getFileName() {
        return getModId() + "-" + type.name().toLowerCase() + ".toml";
    }
}
