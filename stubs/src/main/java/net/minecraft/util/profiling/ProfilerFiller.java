// Stand-in for net.minecraft.util.profiling.ProfilerFiller (Minecraft 1.21.1): receives profiler sections.
package net.minecraft.util.profiling;

import java.util.function.Supplier;

public interface ProfilerFiller {
    void startTick();

    void endTick();

    void push(String name);

    void push(Supplier<String> nameSupplier);

    void pop();

    void popPush(String name);

    void popPush(Supplier<String> nameSupplier);

    void incrementCounter(String name, int amount);

    default void incrementCounter(String name) {
        incrementCounter(name, 1);
    }
}
