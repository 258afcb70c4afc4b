// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (Minecraft 1.21.1): a kind of block entity (the stand-in's blocks make their own).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>();
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = new BlockEntityType<>();
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = new BlockEntityType<>();
    public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>();
}
