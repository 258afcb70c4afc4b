// Stand-in for net.minecraftforge.common.util.NonNullSupplier (Forge 52): a supplier that never returns null.
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullSupplier<T> {
    @Nonnull
    T get();
}
