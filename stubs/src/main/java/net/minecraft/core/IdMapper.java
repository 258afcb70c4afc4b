// Stand-in for net.minecraft.core.IdMapper (Minecraft 1.21.1): a two-way map between objects (by identity) and int ids.
package net.minecraft.core;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike vanilla, this stub has no getId, add, size or no-argument constructor, so nothing can
 * read an object's id back.
 */
public class IdMapper<T> implements Iterable<T> {
    private int nextId;
    private final Map<T, Integer> tToId;
    private final List<T> idToT;

    public IdMapper(int expectedSize) {
        this.idToT = new ArrayList<>(expectedSize);
        this.tToId = new IdentityHashMap<>(expectedSize);
    }

    public void addMapping(T value, int id) {
        tToId.put(value, id);
        while (idToT.size() <= id) {
            idToT.add(null);
        }
        idToT.set(id, value);
        if (nextId <= id) {
            nextId = id + 1;
        }
    }

    @Nullable
    public T byId(int id) {
        return id >= 0 && id < idToT.size() ? idToT.get(id) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return idToT.stream().filter(Objects::nonNull).iterator();
    }
}
