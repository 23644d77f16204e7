// Stand-in for Minecraft's PackSource: where a pack comes from.
package net.minecraft.server.packs.repository;

public final class PackSource {
    /** DEFAULT, BUILT_IN, FEATURE, WORLD, SERVER */
    public static final PackSource f_10527_ = new PackSource("default");
    public static final PackSource f_10528_ = new PackSource("built_in");
    public static final PackSource f_244201_ = new PackSource("feature");
    public static final PackSource f_10529_ = new PackSource("world");
    public static final PackSource f_10530_ = new PackSource("server");

    private final String name;

    private PackSource(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
