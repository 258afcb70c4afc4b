// Stand-in for net.minecraftforge.registries.RegistryObject (Forge 52): a named reference to a registry entry, filled when it is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final ResourceKey<T> key;
    private T value;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
        this.key = ResourceKey.create((ResourceKey) registryKey, name);
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings("unchecked")
    private MappedRegistry<T> registry() {
        return (MappedRegistry<T>) BuiltInRegistries.registry((ResourceKey<Registry<Object>>) (ResourceKey<?>) registryKey);
    }

    /** The registered value; throws if the entry has not been registered yet. */
    @Override
    public T get() {
        // The value is looked up lazily and cached once the lookup finds it, so it is never
        // refreshed after that; Forge instead fills the reference when registration takes place.
        if (value == null) value = registry().get(key);
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public Optional<Holder<T>> getHolder() {
        return registry().getHolder(key).map(h -> (Holder<T>) h);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> other && other.key == key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject{" + name + "}";
    }
}
