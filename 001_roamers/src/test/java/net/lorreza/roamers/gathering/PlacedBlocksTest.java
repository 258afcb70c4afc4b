/*
 * Checks the set of placed positions kept in the world's saved data: player placements and
 * TaskUtils.placeBlock add a position, a player's break and TaskUtils.mineBlock remove it, and
 * torches are not added. TaskUtils.isValidBlockToMine refuses a recorded position. The set is then
 * read again after saving and starting a server from the same world folder.
 */
package net.lorreza.roamers.gathering;

import static net.lorreza.roamers.gathering.GatheringTest.place;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.network.GlobalVariables;
import net.lorreza.roamers.network.PlacedBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

/** The set of placed blocks: who records and forgets positions, and that it outlives the server. */
class PlacedBlocksTest {
    @Test
    void placementsAreRecordedAndBreaksForgottenAndTheSetIsSavedWithTheWorld() {
        TestWorld w = new TestWorld(8);
        ServerPlayer player = w.player("Steve", new BlockPos(-3, 64, -3));
        RoamerEntity roamer = GatheringTest.roamer(w, 0.5, 0.5);
        // Three positions for the player to place and two for the roamer, all within a few blocks
        // of the origin.
        BlockPos stone = new BlockPos(1, 64, 2), torch = new BlockPos(2, 64, 2), broken = new BlockPos(3, 64, 2),
                built = new BlockPos(1, 64, -2), mined = new BlockPos(2, 64, -2);
        place(player, stone, Items.STONE);
        place(player, torch, Items.TORCH);
        place(player, broken, Items.STONE);
        player.gameMode.destroyBlock(broken);
        TaskUtils.placeBlock(roamer, built, Blocks.COBBLESTONE.defaultBlockState());
        TaskUtils.placeBlock(roamer, mined, Blocks.COBBLESTONE.defaultBlockState());
        TaskUtils.mineBlock(roamer, mined, Blocks.COBBLESTONE.defaultBlockState(), true);

        PlacedBlocks placed = GlobalVariables.MapVariables.get(w.level).placedBlocks;
        // Lookups use BlockPos.asLong, so placements by a player and by a roamer land in the same
        // set.
        assertTrue(placed.containsBlock(stone.asLong()) && placed.containsBlock(built.asLong()));
        assertFalse(placed.containsBlock(torch.asLong()), "torches are in roamers:ignored_placed_blocks");
        assertFalse(placed.containsBlock(broken.asLong()) || placed.containsBlock(mined.asLong()));
        // Same hashCode as the stone, yet never placed: it may be mined, and breaking it keeps the stone.
        BlockPos twin = new BlockPos(1, 95, 1);
        w.level.setBlockAndUpdate(twin, Blocks.STONE.defaultBlockState());
        assertTrue(TaskUtils.isValidBlockToMine(roamer, twin, Blocks.STONE.defaultBlockState()));
        player.gameMode.destroyBlock(twin);
        assertFalse(TaskUtils.isValidBlockToMine(roamer, stone, Blocks.STONE.defaultBlockState()));

        // The set is written to disk before a new server starts from the same world path, so the
        // loaded set can only come from the save.
        w.server.saveAll();
        PlacedBlocks loaded = GlobalVariables.MapVariables.get(ModLoader.get().startServer(w.server.getWorldPath()).overworld()).placedBlocks;
        assertTrue(loaded.containsBlock(stone.asLong()) && loaded.containsBlock(built.asLong()));
        assertFalse(loaded.containsBlock(torch.asLong()) || loaded.containsBlock(broken.asLong()));
    }
}
