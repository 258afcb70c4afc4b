// Stand-in for net.minecraftforge.common.IPlantable (Forge 52): marks blocks that are plants (crops, saplings, flowers).
package net.minecraftforge.common;

public interface IPlantable {
}
