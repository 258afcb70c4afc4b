// Stand-in for net.minecraft.world.level.block.entity.CampfireBlockEntity (Minecraft 1.21.1): four cooking slots; a lit campfire cooks them and pops the results.
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class CampfireBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private final int[] cookingProgress = new int[4];
    private final int[] cookingTime = new int[4];
    private final RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> quickCheck = RecipeManager.createCheck(RecipeType.CAMPFIRE_COOKING);

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CAMPFIRE, pos, state);
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /** Each cooking item advances by one tick; when done, the recipe result drops above the campfire. */
    public static void cookTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        boolean changed = false;
        for (int i = 0; i < campfire.items.size(); i++) {
            ItemStack stack = campfire.items.get(i);
            if (stack.isEmpty()) {
                continue;
            }
            changed = true;
            campfire.cookingProgress[i]++;
            if (campfire.cookingProgress[i] >= campfire.cookingTime[i]) {
                SingleRecipeInput input = new SingleRecipeInput(stack);
                ItemStack result = campfire.quickCheck.getRecipeFor(input, level)
                        .map(holder -> holder.value().assemble(input, level.registryAccess())).orElse(stack);
                // The result drops as one item entity centred one block above. The game drops it
                // with Containers.dropItemStack, which scatters it within the block space, and
                // also resends the block to clients.
                ItemEntity drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, result);
                drop.setDefaultPickUpDelay();
                level.addFreshEntity(drop);
                campfire.items.set(i, ItemStack.EMPTY);
                level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
            }
        }
        if (changed) {
            campfire.setChanged();
        }
    }

    /** An unlit campfire loses cooking progress (two ticks per tick). */
    public static void cooldownTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        for (int i = 0; i < campfire.items.size(); i++) {
            if (campfire.cookingProgress[i] > 0) {
                campfire.cookingProgress[i] = Math.max(0, Math.min(campfire.cookingProgress[i] - 2, campfire.cookingTime[i]));
            }
        }
    }

    /** The campfire recipe for the stack, if a slot is free. */
    public Optional<RecipeHolder<CampfireCookingRecipe>> getCookableRecipe(ItemStack stack) {
        if (level == null || items.stream().noneMatch(ItemStack::isEmpty)) {
            return Optional.empty();
        }
        return quickCheck.getRecipeFor(new SingleRecipeInput(stack), level);
    }

    /** Puts one item of the stack into the first free slot to cook for cookTime ticks. */
    public boolean placeFood(@Nullable LivingEntity entity, ItemStack stack, int cookTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                cookingTime[i] = cookTime;
                cookingProgress[i] = 0;
                items.set(i, stack.split(1));
                if (level != null) {
                    level.gameEvent(entity, GameEvent.BLOCK_CHANGE, getBlockPos());
                }
                setChanged();
                return true;
            }
        }
        return false;
    }

    /** Drops the items (used when the campfire is removed or put out). */
    public void dowse() {
        if (level != null) {
            for (int i = 0; i < items.size(); i++) {
                net.minecraft.world.level.block.Block.popResource(level, getBlockPos(), items.get(i));
                items.set(i, ItemStack.EMPTY);
            }
        }
    }
}
