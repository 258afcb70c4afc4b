// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.21.1): a server-side player, created by name in a ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel serverLevel;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.serverLevel = level;
    }

    public ServerLevel serverLevel() {
        return serverLevel;
    }

    /** Creative is the instabuild ability. */
    @Override
    public boolean isCreative() {
        return getAbilities().instabuild;
    }

    /** The stand-in has no spectator mode. */
    @Override
    public boolean isSpectator() {
        return false;
    }
}
