/*
 * Drops a position from the world-wide placedBlocks store when a block is broken, or when other
 * code calls the public execute with a level and position.
 */
package net.lorreza.roamers.events;

import javax.annotation.Nullable;

import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RemoveBlockEvent {
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        LevelAccessor level = event.getLevel();
        BlockPos bpos = new BlockPos(event.getPos().getX(), event.getPos().getY(), event.getPos().getZ());

        execute(event, level, bpos);
    }

    public static void execute(LevelAccessor level, BlockPos bpos) {
        execute(null, level, bpos);
    }

    private static void execute(@Nullable Event event, LevelAccessor level, BlockPos bpos) {
        // The key is packed with BlockPos.asLong, the same form PlaceBlockEvent stores, so the
        // entry for a placed block is the one removed.
        long key = bpos.asLong();

        GlobalVariables.MapVariables globalMapVar = GlobalVariables.MapVariables.get(level);

        // The removal runs on every break, whether or not the position was ever recorded.
        globalMapVar.placedBlocks.removeBlock(key, true);
    }
}
