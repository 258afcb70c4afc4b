package net.lorreza.roamers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

/**
 * Boots the mod once through the stand-in loader (client part included) and hands out fresh
 * worlds: a flat plains floor of grass over dirt at y 63, open sky above.
 */
public final class TestWorld {
    public final MinecraftServer server;
    public final ServerLevel level;

    public TestWorld(int radius) {
        try {
            ModLoader.load(true);
            this.server = ModLoader.get().startServer(Files.createTempDirectory("roamers-test"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        this.level = server.overworld();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 62, z), Blocks.DIRT.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
    }

    /**
     * Spawns as a spawn egg would: created at the block, finalizeSpawn run, added to the level.
     */
    public <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        return type.spawn(level, pos, MobSpawnType.SPAWN_EGG);
    }

    public ServerPlayer player(String name, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(player);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Ticks until {@code done} holds, at most {@code ticks} times; returns whether it holds. */
    public boolean tickUntil(int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) tick(1);
        return done.getAsBoolean();
    }

    public static Path configDir() {
        return Path.of("config", "roamers");
    }
}
