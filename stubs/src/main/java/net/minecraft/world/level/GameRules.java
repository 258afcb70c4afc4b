// Stand-in for net.minecraft.world.level.GameRules (Minecraft 1.21.1): the per-world game rules the stand-in honours.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_MOBGRIEFING = boolRule("mobGriefing", true);
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = boolRule("doTileDrops", true);
    public static final Key<BooleanValue> RULE_DAYLIGHT = boolRule("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_WATER_SOURCE_CONVERSION = boolRule("waterSourceConversion", true);
    public static final Key<IntegerValue> RULE_RANDOMTICKING = intRule("randomTickSpeed", 3);

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    private static Key<BooleanValue> boolRule(String id, boolean defaultValue) {
        return new Key<>(id, key -> new BooleanValue(defaultValue));
    }

    private static Key<IntegerValue> intRule(String id, int defaultValue) {
        return new Key<>(id, key -> new IntegerValue(defaultValue));
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        Value<?> value = rules.get(key);
        if (value == null) {
            value = key.factory.apply(key);
            rules.put(key, value);
        }
        return (T) value;
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Function<Key<T>, T> factory;

        Key(String id, Function<Key<T>, T> factory) {
            this.id = id;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored and no change listener runs here; Minecraft's set also
         * notifies the rule's change callback with that server.
         */
        public void set(boolean value, @Nullable MinecraftServer server) {
            this.value = value;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }
    }
}
