// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft 1.21.1): data shared by a group of entities spawned together.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
