// Stand-in for Minecraft's Holder: a value, with its registry key and tags when it is registered.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** is(tag) */
    boolean m_203656_(TagKey<T> tag);

    /** is(location) */
    boolean m_203373_(ResourceLocation location);

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** direct: a value that is not registered */
    static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

    /**
     * Unlike Minecraft's Direct, which prints as Direct{value}, this stub has no toString and
     * prints as an Object.
     */
    final class Direct<T> implements Holder<T> {
        private final T value;

        public Direct(T value) { this.value = value; }

        @Override public T m_203334_() { return value; }
        @Override public boolean m_203656_(TagKey<T> tag) { return false; }
        @Override public boolean m_203373_(ResourceLocation location) { return false; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** key */
        public ResourceKey<T> m_205785_() { return key; }

        /** bindTags */
        public void m_205769_(Collection<TagKey<T>> tags) { this.tags = new HashSet<>(tags); }

        /**
         * Returns a null value as is, where Minecraft's Reference throws IllegalStateException.
         */
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        @Override public boolean m_203373_(ResourceLocation location) { return key.m_135782_().equals(location); }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
