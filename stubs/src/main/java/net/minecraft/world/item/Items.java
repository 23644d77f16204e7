// Stand-in for Minecraft's Items: the vanilla items the stand-in needs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** STONE */
    public static final Item f_42594_ = register("stone", new Item(new Item.Properties()));

    private static Item register(String name, Item item) { return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(name), item); }
}
