// Stand-in for net.minecraft.world.level.levelgen.structure.StructureType (Minecraft 1.21.1): a registered kind of structure with its codec.
package net.minecraft.world.level.levelgen.structure;

public interface StructureType<S extends Structure> {
}
