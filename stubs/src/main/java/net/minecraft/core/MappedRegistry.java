// Stand-in for net.minecraft.core.MappedRegistry (Minecraft 1.21.1): the writable registry (ids in insertion order, holders, tags).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class MappedRegistry<T> implements Registry<T> {
    /**
     * Tags added before {@link #freezeBuiltInTags()} (by the content classes during Bootstrap) are
     * built in; later ones come from data and are dropped by {@link #clearTags()}.
     */
    private static volatile boolean builtInTagsFrozen;

    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final ResourceLocation defaultKey;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> intrusiveHolders = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> builtInTags = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> dataTags = new HashMap<>();
    private final HolderLookup.RegistryLookup<T> lookup = new Lookup();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /**
     * Stand-in's own: a registry with a default entry (like vanilla's defaulted block/item registries):
     * {@code get} of an unknown id gives the default value and {@code getKey} of an unregistered value
     * gives {@code defaultKey}.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public static void freezeBuiltInTags() {
        builtInTagsFrozen = true;
    }

    // ---- writing ----

    /** Creates the holder an object keeps from its construction; it is bound to its key on registration. */
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        // Any value gets an intrusive holder here; Minecraft's MappedRegistry throws instead when
        // the registry was not created to hand out intrusive holders.
        return intrusiveHolders.computeIfAbsent(value, v -> new Holder.Reference<>(this, null, v));
    }

    /**
     * Registering never fails for coming late in this stub, which has no way to freeze its
     * entries; Minecraft's MappedRegistry throws on register once the registry is frozen.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry " + this.key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + this.key.location());
        }
        Holder.Reference<T> holder = intrusiveHolders.remove(value);
        if (holder == null) {
            holder = new Holder.Reference<>(this, key, value);
        }
        holder.bindKey(key);
        holder.bindValue(value);
        toId.put(value, byId.size());
        byId.add(holder);
        byLocation.put(key.location(), holder);
        byKey.put(key, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> register(ResourceLocation location, T value) {
        return register(ResourceKey.create(key, location), value);
    }

    public synchronized void addToTag(TagKey<T> tag, T value) {
        (builtInTagsFrozen ? dataTags : builtInTags).computeIfAbsent(tag, t -> new LinkedHashSet<>()).add(value);
    }

    public synchronized boolean isInTag(TagKey<T> tag, T value) {
        Set<T> builtIn = builtInTags.get(tag);
        if (builtIn != null && builtIn.contains(value)) {
            return true;
        }
        Set<T> data = dataTags.get(tag);
        return data != null && data.contains(value);
    }

    /** Drops the tags loaded from data; the built-in (code) tags stay. */
    public synchronized void clearTags() {
        dataTags.clear();
    }

    synchronized List<T> tagMembers(TagKey<T> tag) {
        Set<T> members = new LinkedHashSet<>(builtInTags.getOrDefault(tag, Set.of()));
        members.addAll(dataTags.getOrDefault(tag, Set.of()));
        return new ArrayList<>(members);
    }

    // ---- reading ----

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultKey;
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Nullable
    private T getDefault() {
        if (defaultKey == null) {
            return null;
        }
        Holder.Reference<T> holder = byLocation.get(defaultKey);
        return holder == null ? null : holder.value();
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceKey<T> key) {
        Holder.Reference<T> holder = key == null ? null : byKey.get(key);
        return holder != null ? holder.value() : getDefault();
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> holder = location == null ? null : byLocation.get(location);
        return holder != null ? holder.value() : getDefault();
    }

    public Optional<T> getOptional(@Nullable ResourceLocation location) {
        return Optional.ofNullable(location == null ? null : byLocation.get(location)).map(Holder.Reference::value);
    }

    @Override
    public Stream<T> stream() {
        return new ArrayList<>(byId).stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    @Override
    public boolean containsKey(ResourceLocation location) {
        return byLocation.containsKey(location);
    }

    @Override
    public boolean containsKey(ResourceKey<T> key) {
        return byKey.containsKey(key);
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byKey.get(key));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public synchronized Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return builtInTags.containsKey(tag) || dataTags.containsKey(tag) ? Optional.of(new HolderSet.Named<>(this, tag)) : Optional.empty();
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return lookup;
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }

    private final class Lookup implements HolderLookup.RegistryLookup<T> {
        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return getHolder(key);
        }
    }
}
