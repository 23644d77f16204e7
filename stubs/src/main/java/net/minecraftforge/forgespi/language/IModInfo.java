// Stand-in for Forge's IModInfo: a mod's entry in its mods.toml.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    /** The version written in mods.toml. */
    String getVersion();

    IModFileInfo getOwningFile();
}
