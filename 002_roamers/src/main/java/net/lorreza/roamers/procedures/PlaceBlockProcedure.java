/*
 * Records the position of each block placed by an entity as a packed long key in placed_blocks of
 * GlobalVariables.MapVariables. The data is synced only when a new key is added.
 */
package net.lorreza.roamers.procedures;

import javax.annotation.Nullable;

import net.lorreza.roamers.network.GlobalVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlaceBlockProcedure {
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
			Entity eventEntity = event.getEntity();
			BlockPos bpos = new BlockPos(event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_());

			// Events with no entity are skipped, since the level is taken from the entity.
			if(eventEntity != null)
				execute(event, bpos, eventEntity.f_19853_);
	}

	public static void execute(BlockPos bpos, Level level) {
		execute(null, bpos, level);
	}

	private static void execute(@Nullable Event event, BlockPos bpos, Level level) {
		long key = GlobalVariables.MapVariables.getLongKey(bpos);
		GlobalVariables.MapVariables globalMapVar = GlobalVariables.MapVariables.get(level);
		// A key that is already present is left alone and triggers no sync.
		if (!globalMapVar.placed_blocks.contains(key)) {
			globalMapVar.placed_blocks.add(key);
			globalMapVar.syncData(level);
		}
	}
    
}
