// Stand-in for net.minecraft.world.level.Level (Minecraft 1.21.1): a world held in memory: block map, block entities, entities, time, light and a small event log.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final int MAX_EVENT_LOG = 256;
    private static final float[] MOON_BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final BlockState air = Blocks.AIR.defaultBlockState();
    protected final Long2ObjectOpenHashMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
    protected final Long2ObjectLinkedOpenHashMap<BlockEntity> blockEntities = new Long2ObjectLinkedOpenHashMap<>();
    /** Positions of blocks that take random ticks, that emit light, and of village bells. */
    protected final LongOpenHashSet randomTicking = new LongOpenHashSet();
    protected final LongOpenHashSet lightSources = new LongOpenHashSet();
    protected final LongOpenHashSet villageMarkers = new LongOpenHashSet();
    /** Per column (x, z packed with y = 0): the highest y that stops sky light; absent = open sky. */
    private final Long2IntOpenHashMap skyCover = new Long2IntOpenHashMap();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Int2ObjectOpenHashMap<Entity> entitiesById = new Int2ObjectOpenHashMap<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Long2ObjectOpenHashMap<Holder<Biome>> biomes = new Long2ObjectOpenHashMap<>();
    private Holder<Biome> defaultBiome;
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;
    private RecipeManager ownRecipes;
    protected long gameTime;
    protected long dayTime;
    /** Recent sounds, particles, level/block/entity/game events, newest last (observable by tests). */
    public final List<String> eventLog = new ArrayList<>();

    protected record ScheduledTick(long pos, Block block, long dueTime) {
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.skyCover.defaultReturnValue(Integer.MIN_VALUE);
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public RegistryAccess registryAccess() {
        return BuiltInRegistries.ACCESS;
    }

    public RecipeManager getRecipeManager() {
        MinecraftServer server = getServer();
        if (server != null) {
            return server.getRecipeManager();
        }
        if (ownRecipes == null) {
            ownRecipes = new RecipeManager();
        }
        return ownRecipes;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time is fixed at 0 here; Minecraft passes how long the chunk at pos has been
        // inhabited when that chunk is loaded.
        return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, getMoonBrightness());
    }

    public DamageSources damageSources() {
        return new DamageSources(registryAccess());
    }

    public ProfilerFiller getProfiler() {
        return InactiveProfiler.INSTANCE;
    }

    public Supplier<ProfilerFiller> getProfilerSupplier() {
        return () -> InactiveProfiler.INSTANCE;
    }

    // ---- time ----

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    /** Sun height from the time of day: 1 at noon (6000), -1 at midnight (18000). */
    private double sunHeight() {
        return Math.cos(2.0 * Math.PI * (Math.floorMod(dayTime, 24000L) - 6000L) / 24000.0);
    }

    @Override
    public int getSkyDarken() {
        // No rain or thunder term enters here, and the sun curve is a plain cosine; in Minecraft
        // weather also raises the darkening and the time-of-day curve differs.
        double brightness = Math.max(0.0, Math.min(1.0, sunHeight() * 2.0 + 0.8));
        return (int) ((1.0 - brightness) * 11.0);
    }

    /** Day while the sky is darkened by less than 4, i.e. from about 23700 to 12300. */
    public boolean isDay() {
        // Fixed-time dimensions are not checked here; Minecraft's isDay is false in them.
        return getSkyDarken() < 4;
    }

    public boolean isNight() {
        return !isDay();
    }

    public int getMoonPhase() {
        return (int) (Math.floorMod(dayTime / 24000L, 8L));
    }

    public float getMoonBrightness() {
        return MOON_BRIGHTNESS[getMoonPhase()];
    }

    // ---- blocks ----

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Unset positions and positions outside build height both give plain air here; Minecraft
        // gives void air outside build height.
        BlockState state = blocks.get(pos.asLong());
        return state != null ? state : air;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean isFluidAtPosition(BlockPos pos, Predicate<FluidState> predicate) {
        return predicate.test(getFluidState(pos));
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        long key = pos.asLong();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        track(randomTicking, key, state.isRandomlyTicking());
        track(lightSources, key, state.getLightEmission() > 0);
        track(villageMarkers, key, state.is(Blocks.BELL));
        updateSkyCover(pos, state);
        // onRemove and onPlace run here only when the block itself changes, with isMoving always
        // false even for UPDATE_MOVE_BY_PISTON; Minecraft calls them on any state change and
        // passes the piston flag.
        if (old.getBlock() != state.getBlock()) {
            old.getBlock().onRemove(old, this, pos, state, false);
        }
        BlockEntity blockEntity = blockEntities.get(key);
        if (blockEntity != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) {
            blockEntity.setRemoved();
            blockEntities.remove(key);
            blockEntity = null;
        }
        if (state.hasBlockEntity()) {
            if (blockEntity == null) {
                BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos.immutable(), state);
                if (created != null) {
                    setBlockEntity(created);
                }
            } else {
            }
        }
        if (old.getBlock() != state.getBlock()) {
            state.getBlock().onPlace(state, this, pos.immutable(), old, false);
        }
        // Neighbours get only shape updates here: UPDATE_NEIGHBORS sends no neighbourChanged calls
        // and no recursion limit is kept, unlike Minecraft.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            Block.updateNeighbourShapes(this, pos.immutable(), state, flags & ~Block.UPDATE_SUPPRESS_DROPS);
        }
        return true;
    }

    private static void track(LongOpenHashSet set, long key, boolean present) {
        if (present) {
            set.add(key);
        } else {
            set.remove(key);
        }
    }

    private void updateSkyCover(BlockPos pos, BlockState state) {
        long column = BlockPos.asLong(pos.getX(), 0, pos.getZ());
        int top = skyCover.get(column);
        if (!state.propagatesSkylightDown(this, pos)) {
            if (pos.getY() > top) {
                skyCover.put(column, pos.getY());
            }
        } else if (pos.getY() == top) {
            BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(pos.getX(), top - 1, pos.getZ());
            while (p.getY() >= getMinBuildHeight() && getBlockState(p).propagatesSkylightDown(this, p)) {
                p.move(0, -1, 0);
            }
            if (p.getY() < getMinBuildHeight()) {
                skyCover.remove(column);
            } else {
                skyCover.put(column, p.getY());
            }
        }
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        // Data is 0 here; Minecraft passes the broken state's id and skips this event for fire.
        levelEvent(null, 2001, pos, 0);
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos), entity, net.minecraft.world.item.ItemStack.EMPTY);
        }
        boolean changed = setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
        if (changed) {
            gameEvent(entity, GameEvent.BLOCK_DESTROY, pos);
        }
        return changed;
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        // Stored here even outside build height or where the block has no block entity;
        // Minecraft's chunk does not store such a block entity.
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity previous = blockEntities.put(blockEntity.getBlockPos().asLong(), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
    }

    /** Runs the ticker of every block entity whose block provides one (campfires, furnaces). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        long key = pos.asLong();
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.pos() == key && tick.block() == block) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(key, block, gameTime + delay));
    }

    // ---- light ----

    /** Sky light is 15 where no block above stops it, else 0; block light falls off by one per block (taxicab) from each source. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Unlike Minecraft's light engine, sky light here is only 15 or 0 and never spreads
        // sideways under cover, and block light passes through opaque blocks.
        if (layer == LightLayer.SKY) {
            int cover = skyCover.get(BlockPos.asLong(pos.getX(), 0, pos.getZ()));
            return pos.getY() > cover ? 15 : 0;
        }
        int light = getBlockState(pos).getLightEmission();
        for (long source : lightSources) {
            int distance = Math.abs(BlockPos.getX(source) - pos.getX()) + Math.abs(BlockPos.getY(source) - pos.getY())
                    + Math.abs(BlockPos.getZ(source) - pos.getZ());
            if (distance < 15) {
                light = Math.max(light, blocks.get(source).getLightEmission() - distance);
            }
        }
        return Math.max(0, light);
    }

    // ---- biomes ----

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> biome = biomes.get(BlockPos.asLong(pos.getX(), 0, pos.getZ()));
        if (biome != null) {
            return biome;
        }
        if (defaultBiome == null) {
            defaultBiome = BuiltInRegistries.registry(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS);
        }
        return defaultBiome;
    }

    /** Stand-in: sets the biome of the whole level (columns set with the positional overload keep theirs). */
    public void setBiome(Holder<Biome> biome) {
        this.defaultBiome = biome;
    }

    /** Stand-in: sets the biome of the column at pos. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(BlockPos.asLong(pos.getX(), 0, pos.getZ()), biome);
    }

    // ---- entities ----

    /** Adds the entity, posts EntityJoinLevelEvent, then calls onAddedToWorld(). */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entitiesById.containsKey(entity.getId())) {
            return false;
        }
        // The event's cancellation is not checked and duplicates are found by id; Minecraft's
        // server level refuses an entity whose join event is cancelled or whose UUID is already
        // present.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entities.add(entity);
        entitiesById.put(entity.getId(), entity);
        entity.onAddedToWorld();
        return true;
    }

    /** Takes removed entities out of the level (done by the server tick). */
    protected void purgeRemovedEntities() {
        for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
            Entity entity = it.next();
            if (entity.isRemoved()) {
                it.remove();
                entitiesById.remove(entity.getId());
                entity.onRemovedFromWorld();
            }
        }
    }

    @Nullable
    public Entity getEntity(int id) {
        return entitiesById.get(id);
    }

    /** All entities in the level (live view is not exposed; this is a copy). */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                list.add(entity);
            }
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) {
                    list.add(cast);
                }
            }
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> !entity.isSpectator());
    }

    @Nullable
    public <T extends LivingEntity> T getNearestEntity(List<? extends T> candidates, TargetingConditions conditions,
                                                       @Nullable LivingEntity source, double x, double y, double z) {
        T nearest = null;
        double best = -1.0;
        for (T candidate : candidates) {
            if (conditions.test(source, candidate)) {
                double distance = candidate.distanceToSqr(x, y, z);
                if (best == -1.0 || distance < best) {
                    best = distance;
                    nearest = candidate;
                }
            }
        }
        return nearest;
    }

    public <T extends LivingEntity> List<T> getNearbyEntities(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        List<T> list = new ArrayList<>();
        for (T entity : getEntitiesOfClass(type, box, entity -> true)) {
            if (conditions.test(source, entity)) {
                list.add(entity);
            }
        }
        return list;
    }

    /** True when no motion-blocking block (full cube) intersects the box. */
    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Each blocksMotion block counts here as a full cube, and entities and the world border
        // are ignored; Minecraft tests the blocks' collision shapes, the border and hard-colliding
        // entities.
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.ceil(box.maxX) - 1;
        int y0 = (int) Math.floor(box.minY), y1 = (int) Math.ceil(box.maxY) - 1;
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.ceil(box.maxZ) - 1;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    if (getBlockState(pos.set(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // ---- sounds, particles, events (recorded in eventLog) ----

    protected void logEvent(String event) {
        eventLog.add(event);
        if (eventLog.size() > MAX_EVENT_LOG) {
            eventLog.remove(0);
        }
    }

    /** A copy of the recorded events, oldest first. */
    public List<String> getEventLog() {
        return Collections.unmodifiableList(new ArrayList<>(eventLog));
    }

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        logEvent("sound " + sound.getLocation());
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        logEvent("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        logEvent("level_event " + type + " " + pos.toShortString());
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        logEvent("block_event " + BuiltInRegistries.BLOCK.getKey(block) + " " + type + " " + data);
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        logEvent("entity_event " + entity.getId() + " " + event);
    }

    @Override
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
        logEvent("game_event " + event.unwrapKey().map(key -> key.location().toString()).orElse("?"));
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.location() + "]";
    }
}
