// Stand-in for Minecraft's Item: a kind of item with its stack size.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    /** getId: the item's number in the item registry */
    public static int m_41393_(Item item) { return item == null ? 0 : BuiltInRegistries.f_257033_.m_7447_(item); }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    /** getDescription: the translated name, item.<namespace>.<path> */
    public Component m_41466_() {
        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(this);
        return Component.m_237115_(key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.'));
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this)); }

    public static class Properties {
        private int maxStackSize = 64;

        /** stacksTo */
        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
