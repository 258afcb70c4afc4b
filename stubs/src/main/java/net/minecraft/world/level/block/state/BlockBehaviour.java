// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft 1.21.1): block settings (Properties) and the overridable per-state behaviour.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Behaviour methods are public here (protected in the game) because BlockState lives in another
 * package in the stand-in.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;
    private ResourceKey<LootTable> lootTable;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    public abstract Block asBlock();

    public boolean isAir(BlockState state) {
        return properties.isAir;
    }

    public FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** Whether entities collide with the block (full-cube collision in the stand-in). */
    public boolean hasCollision(BlockState state) {
        return properties.hasCollision;
    }

    public boolean canOcclude(BlockState state) {
        return properties.canOcclude && hasCollision(state);
    }

    /** Something can stand on / be attached to it. */
    public boolean isSolid(BlockState state) {
        return properties.forceSolid || hasCollision(state) && !properties.isLiquid;
    }

    public boolean propagatesSkylightDown(BlockState state) {
        return !canOcclude(state) && state.getFluidState().isEmpty();
    }

    public boolean canBeReplaced(BlockState state) {
        return properties.replaceable;
    }

    public int getLightEmission(BlockState state) {
        return properties.lightEmission.applyAsInt(state);
    }

    public SoundType getSoundType(BlockState state) {
        return properties.soundType;
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Scheduled tick (see Level.scheduleTick). */
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** Called on this block when the neighbour in {@code direction} changed; may return another state (AIR = it breaks). */
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    /** Turns FACING/HORIZONTAL_FACING with the rotation and swaps the X/Z axis of pillars on quarter turns. */
    public BlockState rotate(BlockState state, Rotation rotation) {
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.setValue(BlockStateProperties.HORIZONTAL_FACING, rotation.rotate(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
        }
        if (state.hasProperty(BlockStateProperties.FACING)) {
            return state.setValue(BlockStateProperties.FACING, rotation.rotate(state.getValue(BlockStateProperties.FACING)));
        }
        if (state.hasProperty(BlockStateProperties.AXIS) && (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90)) {
            Direction.Axis axis = state.getValue(BlockStateProperties.AXIS);
            if (axis != Direction.Axis.Y) {
                return state.setValue(BlockStateProperties.AXIS, axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            }
        }
        if (state.hasProperty(BlockStateProperties.ROTATION_16)) {
            return state.setValue(BlockStateProperties.ROTATION_16, rotation.rotate(state.getValue(BlockStateProperties.ROTATION_16), 16));
        }
        return state;
    }

    /**
     * The game treats LAND and AIR as passable unless the collision shape is a full block, and
     * WATER only for water. This stub uses the collision flag, and any non-empty fluid, lava
     * included, counts as water.
     */
    public boolean isPathfindable(BlockState state, PathComputationType type) {
        return switch (type) {
            case LAND, AIR -> !hasCollision(state);
            case WATER -> !state.getFluidState().isEmpty();
        };
    }

    /**
     * The game's default asks whether the top face is sturdy and the light is below 14. This stub
     * uses solid and occluding in place of the sturdy-face test.
     */
    public boolean isValidSpawn(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return isSolid(state) && canOcclude(state) && getLightEmission(state) < 14;
    }

    /** Forge IForgeBlock#isBed. */
    public boolean isBed(BlockState state, BlockGetter level, BlockPos pos, @Nullable LivingEntity sleeper) {
        return false;
    }

    public ResourceKey<LootTable> getLootTable() {
        if (lootTable == null) {
            lootTable = properties.drops != null ? properties.drops
                    : ResourceKey.create(Registries.LOOT_TABLE, asBlock().builtInRegistryHolder().key().location().withPrefix("blocks/"));
        }
        return lootTable;
    }

    /** Rolls this block's loot table (the stand-in's rule for it, see VanillaLoot). */
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ServerLevel level = params.getLevel();
        LootTable table = level.getServer().reloadableRegistries().getLootTable(getLootTable());
        return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK));
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean replaceable;
        boolean isRandomlyTicking;
        boolean isLiquid;
        boolean isAir;
        boolean forceSolid;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        ResourceKey<LootTable> drops;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties();
            Properties o = block.properties;
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.hasCollision = o.hasCollision;
            p.canOcclude = o.canOcclude;
            p.replaceable = o.replaceable;
            p.isRandomlyTicking = o.isRandomlyTicking;
            p.isLiquid = o.isLiquid;
            p.isAir = o.isAir;
            p.forceSolid = o.forceSolid;
            p.soundType = o.soundType;
            p.lightEmission = o.lightEmission;
            return p;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties liquid() {
            this.isLiquid = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties noLootTable() {
            this.drops = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("empty"));
            return this;
        }

        public Properties dropsLike(Block block) {
            this.drops = block.getLootTable();
            return this;
        }

        public float getDestroyTime() {
            return destroyTime;
        }

        public boolean requiresCorrectTool() {
            return requiresCorrectToolForDrops;
        }

        public boolean isLiquid() {
            return isLiquid;
        }
    }
}
