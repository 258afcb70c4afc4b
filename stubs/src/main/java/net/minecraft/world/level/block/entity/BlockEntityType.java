// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (Minecraft 1.21.1): a kind of block entity, its factory and valid blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", ChestBlockEntity::new, Blocks.CHEST);
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = register("furnace", FurnaceBlockEntity::new, Blocks.FURNACE);
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire", CampfireBlockEntity::new, Blocks.CAMPFIRE);
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", SignBlockEntity::new, Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN,
            Blocks.SPRUCE_SIGN, Blocks.SPRUCE_WALL_SIGN, Blocks.BIRCH_SIGN, Blocks.BIRCH_WALL_SIGN);

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String id, BlockEntitySupplier<? extends T> factory, Block... blocks) {
        BlockEntityType<T> type = new BlockEntityType<>(factory, Set.of(blocks));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    @Nullable
    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }
}
