/*
 * Records the positions of placed blocks in the world-wide placedBlocks store, keyed by the packed
 * BlockPos long. Placements by an entity arrive through the Forge event, and other code can call
 * the public execute with only a position and level. A block is stored unless its current state
 * carries the ignored_placed_blocks tag, but a placement by a PlayerLikeCharacter is stored even
 * then.
 */
package net.lorreza.roamers.events;

import javax.annotation.Nullable;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlaceBlockEvent {
    public static final TagKey<Block> IGNORED_BLOCKS = TagKey.create(Registries.BLOCK, ResourceLocation.tryBuild("roamers", "ignored_placed_blocks"));
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        Entity eventEntity = event.getEntity();
        // Builds an immutable copy of the event position from its coordinates.
        BlockPos bpos = new BlockPos(event.getPos().getX(), event.getPos().getY(), event.getPos().getZ());

        // Placements with no placing entity are not recorded.
        if (eventEntity != null) {
            execute(event, bpos, eventEntity.level());
        }
    }

    public static void execute(BlockPos bpos, Level level) {
        execute(null, bpos, level);
    }

    private static void execute(@Nullable BlockEvent.EntityPlaceEvent event, BlockPos bpos, Level level) {
        // The packed position is the stored key. RemoveBlockEvent derives its key the same
        // way, so that removals match.
        long key = bpos.asLong();
        GlobalVariables.MapVariables globalMapVar = GlobalVariables.MapVariables.get(level);

        // The containsBlock check stops a key that is already stored from being added again.
        if ((isValidBlock(bpos, level) || (event != null && event.getEntity() instanceof PlayerLikeCharacter))
                && !globalMapVar.placedBlocks.containsBlock(key))
            globalMapVar.placedBlocks.addBlock(key, true);
    }

    /**
     * Tests the block state currently at the position against the ignore tag; true means the
     * position is tracked.
     */
    private static boolean isValidBlock(BlockPos blockPos, Level level) {
        BlockState blockState = level.getBlockState(blockPos);
        return !blockState.is(IGNORED_BLOCKS);
    }
}
