// Stand-in for net.minecraft.network.syncher.SyncedDataHolder (Minecraft 1.21.1): an object owning a SynchedEntityData.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
