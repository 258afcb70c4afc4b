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
        assertTrue(placed.containsBlock(stone.hashCode()) && placed.containsBlock(built.hashCode()));
        assertFalse(placed.containsBlock(torch.hashCode()), "torches are in roamers:ignored_placed_blocks");
        assertFalse(placed.containsBlock(broken.hashCode()) || placed.containsBlock(mined.hashCode()));

        w.server.saveAll();
        PlacedBlocks loaded = GlobalVariables.MapVariables.get(ModLoader.get().startServer(w.server.getWorldPath()).overworld()).placedBlocks;
        assertTrue(loaded.containsBlock(stone.hashCode()) && loaded.containsBlock(built.hashCode()));
        assertFalse(loaded.containsBlock(torch.hashCode()) || loaded.containsBlock(broken.hashCode()));
    }
}
