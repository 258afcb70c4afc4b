// Stand-in for net.minecraft.world.entity.MobSpawnType (Minecraft 1.21.1): reason an entity was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    BREEDING,
    SPAWN_EGG,
    PATROL
}
