// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge 52): Forge's view of a game registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    boolean containsKey(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    Collection<V> getValues();

    Optional<Holder<V>> getHolder(ResourceLocation location);

    Optional<Holder<V>> getHolder(V value);
}
