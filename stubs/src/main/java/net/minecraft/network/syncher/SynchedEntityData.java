// Stand-in for net.minecraft.network.syncher.SynchedEntityData (Minecraft 1.21.1): the typed value table of an entity, ids per class hierarchy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    /** Last id handed out per class; a subclass continues after its nearest registered superclass. */
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

    private final SyncedDataHolder entity;
    private final DataItem<?>[] items;

    private SynchedEntityData(SyncedDataHolder entity, DataItem<?>[] items) {
        this.entity = entity;
        this.items = items;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(clazz)) {
            id = ID_POOL.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_POOL.containsKey(c)) {
                    id = ID_POOL.get(c) + 1;
                    break;
                }
            }
        }
        // Ids are not capped here, unlike the game, which rejects an id above 254 with an
        // IllegalArgumentException.
        ID_POOL.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        DataItem<?> item = accessor.id() < items.length ? items[accessor.id()] : null;
        if (item == null) {
            throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + entity);
        }
        return (DataItem<T>) item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return getItem(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !java.util.Objects.equals(value, item.value)) {
            // Only the value is stored and the holder told; nothing is marked dirty, unlike the
            // game, which flags the item and the table so the change is packed for clients.
            item.value = value;
            entity.onSyncedDataUpdated(accessor);
        }
    }

    public static class DataItem<T> {
        T value;

        DataItem(T value) {
            this.value = value;
        }
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            }
            items.put(accessor.id(), new DataItem<>(value));
            return this;
        }

        public SynchedEntityData build() {
            int size = items.keySet().stream().mapToInt(i -> i + 1).max().orElse(0);
            DataItem<?>[] array = new DataItem<?>[size];
            items.forEach((id, item) -> array[id] = item);
            return new SynchedEntityData(entity, array);
        }
    }
}
