// Stand-in for net.minecraft.world.level.block.state.properties.IntegerProperty (Minecraft 1.21.1): integer range property.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
    public final int min;
    public final int max;

    /**
     * Any bounds are accepted in this stub, and a max below min gives a property with no values,
     * while Minecraft throws IllegalArgumentException for a negative min or a max not above min.
     */
    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class, range(min, max));
        this.min = min;
        this.max = max;
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override
    public String getName(Integer value) {
        return value.toString();
    }

    @Override
    public int indexOf(Object value) {
        return value instanceof Integer i && i >= min && i <= max ? i - min : -1;
    }
}
