// Stand-in for net.minecraft.server.packs.resources.PreparableReloadListener (Minecraft 1.21.1): reacts to (re)loading of pack data.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * Stand-in's own synchronous reload, which the loader calls with the data ResourceManager
     * (vanilla's {@code reload(...)} runs the same prepare/apply steps on executors).
     */
    void onResourceManagerReload(ResourceManager manager);
}
