// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft 1.21.1): a player's block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Posts Forge's BreakEvent, then breaks the block; it drops unless
     * the player is creative or lacks the tool the block needs.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
        boolean drop = !player.isCreative() && (!state.requiresCorrectToolForDrops() || player.getMainHandItem().isCorrectToolForDrops(state));
        return level.destroyBlock(pos, drop, player);
    }
}
