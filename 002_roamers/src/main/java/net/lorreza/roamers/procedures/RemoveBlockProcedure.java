/*
 * Removes the packed key of each broken block's position from placed_blocks, the collection
 * PlaceBlockProcedure adds to. The data is synced only when a key is actually removed.
 */
package net.lorreza.roamers.procedures;

import javax.annotation.Nullable;

import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RemoveBlockProcedure {
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event){
			LevelAccessor level = event.getLevel();
			// Copies the event position into a new BlockPos before getLongKey packs it.
			BlockPos bpos = new BlockPos(event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_());
			execute(event, level, bpos);
	}

	public static void execute(LevelAccessor level, BlockPos bpos) {
		execute(null, level, bpos);
	}

	private static void execute(@Nullable Event event, LevelAccessor level, BlockPos bpos) {
		long key = GlobalVariables.MapVariables.getLongKey(bpos);
		GlobalVariables.MapVariables globalMapVar = GlobalVariables.MapVariables.get(level);
		// An empty collection skips the lookup and the sync.
		if (!globalMapVar.placed_blocks.isEmpty()) {
			if (globalMapVar.placed_blocks.contains(key)) {
				globalMapVar.placed_blocks.remove(key);
				// syncData takes a Level, so the LevelAccessor from the event is cast here.
				globalMapVar.syncData((Level)level);
			}
		}
	}
}
