// Stand-in for net.minecraft.world.level.block.state.StateHolder (Minecraft 1.21.1): one combination of property values; setValue returns the canonical state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * getValue and setValue throw IllegalArgumentException for a property the block lacks, as
 * Minecraft does, but cycle here has no such check and fails with ArrayIndexOutOfBoundsException
 * instead.
 */
public abstract class StateHolder<O, S extends StateHolder<O, S>> {
    protected final O owner;
    private final StateDefinition<O, S> definition;
    private final int index;

    protected StateHolder(O owner, StateDefinition<O, S> definition, int index) {
        this.owner = owner;
        this.definition = definition;
        this.index = index;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        int slot = definition.slotOf(property);
        if (slot < 0) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.valueAt(definition.valueIndex(index, slot));
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        int slot = definition.slotOf(property);
        int valueIndex = property.indexOf(value);
        if (slot < 0) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (valueIndex < 0) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        return definition.with(index, slot, valueIndex);
    }

    public <T extends Comparable<T>> S cycle(Property<T> property) {
        int slot = definition.slotOf(property);
        return definition.with(index, slot, (definition.valueIndex(index, slot) + 1) % property.size());
    }

    public boolean hasProperty(Property<?> property) {
        return definition.slotOf(property) >= 0;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        if (!definition.getProperties().isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Property property : definition.getProperties()) {
                sb.append(first ? "" : ",").append(property.getName()).append('=').append(property.getName(getValue(property)));
                first = false;
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
