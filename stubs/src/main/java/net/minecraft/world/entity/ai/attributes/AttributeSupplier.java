// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier (Minecraft 1.21.1): the attributes (and base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> baseValues;

    AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return baseValues.containsKey(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double v = baseValues.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return v;
    }

    /** A fresh instance with the supplier's base value, or null when the type lacks the attribute. */
    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        Double v = baseValues.get(attribute);
        if (v == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.setBaseValue(v);
        return instance;
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder add(Holder<Attribute> attribute) {
            values.put(attribute, attribute.value().getDefaultValue());
            return this;
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * Minecraft's builder rejects add calls after build; this stub keeps accepting them, and
         * suppliers already built don't change.
         */
        public AttributeSupplier build() {
            return new AttributeSupplier(values);
        }
    }
}
