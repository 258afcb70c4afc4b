// Stand-in for net.minecraft.core.HolderGetter (Minecraft 1.21.1): looks up holders and tags of one registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface HolderGetter<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);
}
