// Stand-in for Minecraft's Registry: values registered under locations, with their holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** key */
    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    /** register */
    public static <T> T m_122965_(Registry<T> registry, ResourceLocation location, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.m_135785_(registry.key, location), value);
        // A location or value registered twice replaces the earlier holder here, while Minecraft's
        // registry throws on a duplicate key and refuses any registration once frozen, which this
        // stub never does.
        registry.byLocation.put(location, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.m_205785_().m_135782_();
    }

    /** get */
    public T m_7745_(ResourceLocation location) {
        Holder.Reference<T> holder = byLocation.get(location);
        return holder == null ? null : holder.m_203334_();
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation location) { return byLocation.containsKey(location); }

    /** keySet */
    public Set<ResourceLocation> m_6566_() { return byLocation.keySet(); }

    /** getId: the position in registration order, -1 if not registered */
    public int m_7447_(T value) {
        int i = 0;
        for (T v : byValue.keySet()) {
            if (v == value) return i;
            i++;
        }
        return -1;
    }

    /** getHolder */
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.m_135782_())); }

    /** wrapAsHolder */
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.m_205709_(value);
    }

    @Override public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
