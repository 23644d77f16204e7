// Stand-in for Minecraft's TagKey: a named tag of one registry.
package net.minecraft.tags;

import java.util.Objects;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, which interns tag keys, creation here makes a new object on each call, so
 * equal keys are not identical; compare them with equals.
 */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    /** registry */
    public ResourceKey<? extends Registry<T>> f_203867_() { return registry; }
    /** location */
    public ResourceLocation f_203868_() { return location; }

    @Override public boolean equals(Object o) { return o instanceof TagKey && registry.equals(((TagKey<?>) o).registry) && location.equals(((TagKey<?>) o).location); }
    @Override public int hashCode() { return Objects.hash(registry, location); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
