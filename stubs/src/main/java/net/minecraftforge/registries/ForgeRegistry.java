// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge 52): IForgeRegistry backed by the stand-in's BuiltInRegistries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** Resolved on each use, so that creating ForgeRegistries does not initialise the game registries. */
    private MappedRegistry<V> vanilla() {
        return BuiltInRegistries.registry(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    /**
     * This returns a new, mutable list copied from the registry, whereas Forge's registry returns
     * a read-only view, so changing the list leaves the registry untouched.
     */
    @Override
    public Collection<V> getValues() {
        Collection<V> values = new ArrayList<>();
        vanilla().forEach(values::add);
        return values;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<Holder<V>> getHolder(V value) {
        MappedRegistry<V> registry = vanilla();
        return registry.getResourceKey(value).flatMap(registry::getHolder).map(h -> (Holder<V>) h);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
