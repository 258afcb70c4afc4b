// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge 52): Forge's view of a game registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    Collection<V> getValues();

    Optional<Holder<V>> getHolder(V value);
}
