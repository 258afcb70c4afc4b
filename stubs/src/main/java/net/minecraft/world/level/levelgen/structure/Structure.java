// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (Minecraft 1.21.1): a world-generation structure (the stand-in generates no terrain).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
