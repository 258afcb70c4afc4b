// Stand-in for net.minecraft.core.Holder (Minecraft 1.21.1 + Forge's get()): a value, optionally bound to a registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Optional;

public interface Holder<T> {
    T value();

    /** Forge's alias of {@link #value()}. */
    default T get() {
        return value();
    }

    boolean is(ResourceLocation location);

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value that belongs to no registry. */
    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean is(ResourceLocation location) {
            return false;
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return false;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return false;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        @Override
        public String toString() {
            return "Direct{" + value + "}";
        }
    }

    /**
     * A holder owned by a registry. An intrusive reference is created with its value first (by the
     * object's constructor) and gets its key when registered; tag membership is asked of the registry.
     */
    class Reference<T> implements Holder<T> {
        private final MappedRegistry<T> owner;
        private ResourceKey<T> key;
        private T value;

        Reference(MappedRegistry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            if (key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry " + owner.key().location());
            }
            return key;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + owner.key().location());
            }
            return value;
        }

        void bindKey(ResourceKey<T> key) {
            if (this.key != null && key != this.key) {
                throw new IllegalStateException("Can't change holder key: existing=" + this.key + ", new=" + key);
            }
            this.key = key;
        }

        void bindValue(T value) {
            this.value = value;
        }

        @Override
        public boolean is(ResourceLocation location) {
            // An unbound key gives false here, where Minecraft calls key() and so throws.
            return key != null && key.location().equals(location);
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            // A non-null key also gives false while unbound, instead of Minecraft's throw from
            // key().
            return this.key == key;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            // Asks the owning registry on each call and gives false without a value, where
            // Minecraft checks the tags bound to the holder.
            return value != null && owner.isInTag(tag, value);
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
