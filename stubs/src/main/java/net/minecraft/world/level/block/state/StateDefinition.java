// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft 1.21.1): the properties of a block and the table of all its states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * Keeps properties, and so the order of its states, in the order the Builder added them, while
 * Minecraft sorts properties by name; add only rejects duplicate names, whereas Minecraft also
 * rejects malformed names and properties with fewer than two values.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    /** Builds the state object for one index of the table. */
    public interface Factory<O, S extends StateHolder<O, S>> {
        S create(O owner, StateDefinition<O, S> definition, int index);
    }

    private final List<Property<?>> properties;
    private final Map<String, Property<?>> byName = new LinkedHashMap<>();
    private final int[] strides;
    private final List<S> states = new ArrayList<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.properties = List.copyOf(properties);
        this.strides = new int[properties.size()];
        int total = 1;
        for (int i = properties.size() - 1; i >= 0; i--) {
            strides[i] = total;
            total *= properties.get(i).size();
            byName.put(properties.get(i).getName(), properties.get(i));
        }
        for (int i = 0; i < total; i++) {
            states.add(factory.create(owner, this, i));
        }
    }

    /** The first state of the table (every property at its first value). */
    public S any() {
        return states.get(0);
    }

    public Collection<Property<?>> getProperties() {
        return properties;
    }

    @Nullable
    public Property<?> getProperty(String name) {
        return byName.get(name);
    }

    int slotOf(Property<?> property) {
        return properties.indexOf(property);
    }

    int valueIndex(int stateIndex, int slot) {
        return stateIndex / strides[slot] % properties.get(slot).size();
    }

    S with(int stateIndex, int slot, int valueIndex) {
        int current = valueIndex(stateIndex, slot);
        return states.get(stateIndex + (valueIndex - current) * strides[slot]);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                for (Property<?> existing : properties) {
                    if (existing.getName().equals(property.getName())) {
                        throw new IllegalArgumentException(owner + " has property: " + property.getName());
                    }
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
