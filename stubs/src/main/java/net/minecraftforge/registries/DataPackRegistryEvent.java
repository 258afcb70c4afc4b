// Stand-in for net.minecraftforge.registries.DataPackRegistryEvent (Forge 52): declares registries whose entries come from datapack JSON.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public abstract class DataPackRegistryEvent extends Event {

    /** Fired on the mod bus; the loader later reads {@code data/<ns>/<registry ns>/<registry path>/*.json} into each declared registry. */
    public static final class NewRegistry extends DataPackRegistryEvent {
        /** One declared datapack registry. */
        public record DataPackRegistryData<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {
        }

        private final List<DataPackRegistryData<?>> registryDataList = new ArrayList<>();

        public <T> void dataPackRegistry(ResourceKey<Registry<T>> registryKey, Codec<T> codec) {
            registryDataList.add(new DataPackRegistryData<>(registryKey, codec));
        }

        /** Stand-in: the registries declared so far. */
        public List<DataPackRegistryData<?>> getRegistries() {
            return Collections.unmodifiableList(registryDataList);
        }
    }
}
