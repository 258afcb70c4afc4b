// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft 1.21.1): the files of the loaded packs (one pack type).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public interface ResourceManager {
    /** Every pack's copy of the resource, lowest priority first. */
    List<Resource> getResourceStack(ResourceLocation location);

    /**
     * The resources under folder {@code path} (recursively) of every namespace whose location passes
     * {@code filter}; keys are full locations, e.g. {@code roamers:start_gear/plains.json}.
     */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Map<ResourceLocation, List<Resource>> listResourceStack(String path, Predicate<ResourceLocation> filter);
}
