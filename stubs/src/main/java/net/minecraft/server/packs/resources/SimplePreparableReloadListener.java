// Stand-in for net.minecraft.server.packs.resources.SimplePreparableReloadListener (Minecraft 1.21.1): prepare T from the resources, then apply it.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // Both steps run at once on this thread; the game uses executors.
        T prepared = prepare(manager, InactiveProfiler.INSTANCE);
        apply(prepared, manager, InactiveProfiler.INSTANCE);
    }

    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);
}
