// Stand-in for net.minecraft.Util (Minecraft 1.21.1): small general helpers.
package net.minecraft;

import java.util.function.Consumer;

public final class Util {
    /** Applies {@code initializer} to {@code object} and returns it. */
    public static <T> T make(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
