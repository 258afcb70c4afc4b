// Stand-in for net.minecraft.world.item.BoneMealItem (Minecraft 1.21.1): fertilises bonemealable blocks (crops, saplings, grass).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (growCrop(context.getItemInHand(), level, pos)) {
            if (!level.isClientSide()) {
                level.levelEvent(1505, pos, 15);
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        // Unlike the game, a miss ends the use here, while the game then tries growing water
        // plants such as seagrass next to water.
        return InteractionResult.PASS;
    }

    /** Applies one bone meal to the block at {@code pos}; uses up the item if the block accepted it. */
    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock block && block.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel serverLevel) {
                if (block.isBonemealSuccess(level, level.random, pos, state)) {
                    block.performBonemeal(serverLevel, level.random, pos, state);
                }
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }
}
