// Stand-in for net.minecraftforge.common.util.LazyOptional (Forge 52): an optional whose value is created on first use and can be invalidated.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.function.Function;

import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final NonNullSupplier<T> supplier;
    @Nullable
    private T value;
    private boolean valid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T getValue() {
        if (!valid || supplier == null) return null;
        // The value is resolved here without a lock, unlike Forge's LazyOptional, which resolves
        // it inside a synchronized block so the supplier runs once even across threads.
        if (value == null) value = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return value;
    }

    public boolean isPresent() {
        return supplier != null && valid;
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.of(() -> Objects.requireNonNull(mapper.apply(getValue()))) : empty();
    }

    public T orElse(T other) {
        T val = getValue();
        return val != null ? val : other;
    }

    /** Marks the value as gone (e.g. its block entity was removed). */
    public void invalidate() {
        // Only the flag is cleared; this stub keeps no invalidation listeners, while Forge's
        // invalidate also notifies the listeners added with addListener.
        valid = false;
    }
}
