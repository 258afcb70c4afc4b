package net.lorreza.roamers;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public static Path configDir() {
        return Path.of("config", "roamers");
    }
}
