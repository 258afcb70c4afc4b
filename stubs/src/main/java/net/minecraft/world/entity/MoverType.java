// Stand-in for net.minecraft.world.entity.MoverType (Minecraft 1.21.1): why an entity moves.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
