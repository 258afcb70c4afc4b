// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType (Minecraft 1.21.1): medium a path is computed for.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}
