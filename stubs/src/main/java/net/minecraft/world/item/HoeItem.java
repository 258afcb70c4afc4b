// Stand-in for net.minecraft.world.item.HoeItem (Minecraft 1.21.1): digger for #minecraft:mineable/hoe that tills grass and dirt into farmland.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }

    /** Grass and dirt become farmland, coarse dirt becomes dirt; the block above must be air. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState tilled = tilledState(level.getBlockState(pos));
        if (tilled == null || context.getClickedFace() == Direction.DOWN || !level.getBlockState(pos.above()).isAir()) {
            return InteractionResult.PASS;
        }
        Player player = context.getPlayer();
        level.playSound(player, pos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (!level.isClientSide()) {
            level.setBlock(pos, tilled, 11);
            if (player != null) {
                EquipmentSlot slot = context.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                context.getItemInHand().hurtAndBreak(1, player, slot);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * Unlike the game, which also tills dirt paths into farmland and turns rooted dirt into dirt
     * while dropping hanging roots, this stub changes only grass blocks, dirt and coarse dirt.
     */
    @Nullable
    private static BlockState tilledState(BlockState state) {
        Block block = state.getBlock();
        if (block == Blocks.GRASS_BLOCK || block == Blocks.DIRT) {
            return Blocks.FARMLAND.defaultBlockState();
        }
        if (block == Blocks.COARSE_DIRT) {
            return Blocks.DIRT.defaultBlockState();
        }
        return null;
    }
}
