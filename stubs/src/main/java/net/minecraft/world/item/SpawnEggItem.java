// Stand-in for net.minecraft.world.item.SpawnEggItem (Minecraft 1.21.1): spawns its entity type where it is used.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    @Nullable
    private final EntityType<?> defaultType;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        if (defaultType != null) {
            BY_ID.put(defaultType, this);
        }
    }

    /** Spawns the egg's entity in the clicked block if it is passable, else next to the clicked face. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Unlike the game's item, a spawner clicked with this egg is not set to the egg's entity.
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        BlockPos clicked = context.getClickedPos();
        Direction face = context.getClickedFace();
        BlockState state = level.getBlockState(clicked);
        BlockPos spawnPos = state.blocksMotion() ? clicked.relative(face) : clicked;
        EntityType<?> type = getType(stack);
        if (type != null && type.spawn(serverLevel, stack, context.getPlayer(), spawnPos, MobSpawnType.SPAWN_EGG, true,
                !Objects.equals(clicked, spawnPos) && face == Direction.UP) != null) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Ignores the stack's entity data here, which the game's item reads first.
     */
    @Nullable
    public EntityType<?> getType(ItemStack stack) {
        return defaultType;
    }
}
