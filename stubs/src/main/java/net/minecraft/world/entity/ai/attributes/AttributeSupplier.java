// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type starts with, and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    AttributeSupplier(Map<Attribute, Double> instances) { this.instances = new LinkedHashMap<>(instances); }

    /** createInstance: a fresh instance at the base value, or null if the type has no such attribute */
    public AttributeInstance m_22250_(Attribute attribute) {
        Double base = instances.get(attribute);
        if (base == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(base);
        return instance;
    }

    /** hasAttribute */
    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }

    /** The attributes this supplier gives. */
    public Iterable<Attribute> attributes() { return instances.keySet(); }

    /** builder */
    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        /** add at the attribute's default */
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        /** add with a base value */
        public Builder m_22268_(Attribute attribute, double value) {
            builder.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); }
    }
}
