// Stand-in for Forge's IForgeRegistry: a registry of game objects by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The value under the id, or null. */
    V getValue(ResourceLocation key);

    /** The id of the value, or null. */
    ResourceLocation getKey(V value);
}
