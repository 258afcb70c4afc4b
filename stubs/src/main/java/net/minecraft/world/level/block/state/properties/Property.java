// Stand-in for net.minecraft.world.level.block.state.properties.Property (Minecraft 1.21.1): a named, finite block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Properties compare by identity in this stub; Minecraft overrides equals to compare name, value
 * class and values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, Class<T> clazz, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public abstract String getName(T value);

    public Optional<T> getValue(String valueName) {
        for (T value : values) {
            if (getName(value).equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    /** Position of a value in {@link #getPossibleValues()}, or -1 (used by the state table). */
    public int indexOf(Object value) {
        return values.indexOf(value);
    }

    public T valueAt(int index) {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", values=" + values + "}";
    }
}
