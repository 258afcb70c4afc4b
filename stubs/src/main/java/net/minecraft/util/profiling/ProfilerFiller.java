// Stand-in for net.minecraft.util.profiling.ProfilerFiller (Minecraft 1.21.1): receives profiler sections.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);

    void pop();
}
