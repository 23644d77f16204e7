// Stand-in for Minecraft's SharedConstants: the current version (1.20.1, pack format 15 for assets and data).
package net.minecraft;

public class SharedConstants {
    private static final WorldVersion CURRENT = type -> 15;

    /** getCurrentVersion */
    public static WorldVersion m_183709_() { return CURRENT; }
}
