// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.21.1): the server-side level; tick() runs one game tick of it.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Horizontal and vertical reach of a village marker (a bell) for isVillage. */
    public static final int VILLAGE_RADIUS = 48;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        // Data for levels other than the overworld goes under dimensions/namespace/path here, even
        // for the Nether and the End, unlike the game, which stores those two under DIM-1 and
        // DIM1.
        File dir = dimension == Level.OVERWORLD ? server.getWorldPath().resolve("data").toFile()
                : server.getWorldPath().resolve("dimensions").resolve(dimension.location().getNamespace())
                        .resolve(dimension.location().getPath()).resolve("data").toFile();
        // The game makes the level's data folder when it opens the level.
        dir.mkdirs();
        this.dataStorage = new DimensionDataStorage(dir, server.registryAccess());
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * One game tick: LevelTickEvent START, time, scheduled block ticks, random ticks, block entities,
     * entities (removed ones are dropped), LevelTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, () -> true));
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            dayTime++;
        }
        runScheduledTicks();
        randomTickBlocks();
        tickBlockEntities();
        // Every live entity ticks itself here, passengers included, unlike the game, which ticks
        // passengers through their vehicle and stops ticking entities once the level has had no
        // players for a while.
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        purgeRemovedEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, () -> true));
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(tick -> tick.dueTime() <= gameTime && due.add(tick));
        for (ScheduledTick tick : due) {
            BlockPos pos = BlockPos.of(tick.pos());
            BlockState state = getBlockState(pos);
            if (state.is(tick.block())) {
                state.tick(this, pos, random);
            }
        }
    }

    /**
     * Each randomly ticking block gets a random tick with chance randomTickSpeed/4096 per game tick
     * (the same rate as in the game). The whole stand-in level counts as loaded.
     */
    private void randomTickBlocks() {
        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        if (speed <= 0) {
            return;
        }
        for (long key : new LongArrayList(randomTicking)) {
            if (random.nextInt(4096) < speed) {
                BlockPos pos = BlockPos.of(key);
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) {
                    state.randomTick(this, pos, random);
                }
            }
        }
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** Adds the entity and its passengers. */
    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
        for (Entity passenger : entity.getPassengers()) {
            addFreshEntityWithPassengers(passenger);
        }
    }

    /** Near a village: a bell (the stand-in's village marker) within VILLAGE_RADIUS blocks on every axis. */
    public boolean isVillage(BlockPos pos) {
        for (long marker : villageMarkers) {
            if (Math.abs(BlockPos.getX(marker) - pos.getX()) <= VILLAGE_RADIUS
                    && Math.abs(BlockPos.getY(marker) - pos.getY()) <= VILLAGE_RADIUS
                    && Math.abs(BlockPos.getZ(marker) - pos.getZ()) <= VILLAGE_RADIUS) {
                return true;
            }
        }
        return false;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // Nothing is sent and count is returned, unlike the game, which sends a packet to each
        // player in range and returns how many players received it.
        logEvent("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()) + " x" + count);
        return count;
    }
}
