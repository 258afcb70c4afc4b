// Stand-in for net.minecraft.world.entity.MobCategory (Minecraft 1.21.1): spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC;
}
