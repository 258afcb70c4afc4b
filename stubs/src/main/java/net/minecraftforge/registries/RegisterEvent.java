// Stand-in for net.minecraftforge.registries.RegisterEvent (Forge 52): fired on each mod bus once per registry, to fill it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Registers one entry when this event is for {@code key}'s registry; otherwise does nothing. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (key.equals(registryKey)) {
            @SuppressWarnings("unchecked")
            ResourceKey<Registry<T>> k = (ResourceKey<Registry<T>>) key;
            MappedRegistry<T> registry = BuiltInRegistries.registry(k);
            registry.register(ResourceKey.create(k, name), valueSupplier.get());
        }
    }
}
