// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in level is built from.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(true, false));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block());
    /** GLASS */
    public static final Block f_50058_ = register("glass", new Block());
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block());
    /** WATER */
    public static final Block f_49990_ = register("water", new Block(false, true));

    private static Block register(String name, Block block) { return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(name), block); }
}
