/*
 * Plants a sapling where the character stands when it wants logs for building or crafting. canUse
 * works out the wanted log block. If the character stands on dirt, it then looks in the inventory
 * for a sapling whose tree trunk is that log. doUpdateTick puts the sapling in the main hand,
 * swings, places it and resets the 100-tick cooldown. That makes canContinueToUse fail, so the
 * goal stops after a single placement.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.Arrays;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class PlantSaplingGoal extends ControlledTickGoal {

    protected ItemStack sapling = ItemStack.EMPTY;
    /**
     * The log the planted tree should produce. It stays null when nothing wanted needs logs, and
     * then no sapling matches.
     */
    protected Block logBlock = null;
    protected BlockPos plantPos = null;

    /**
     * Counted down once per canUse call. A failed check sets it to 40, a finished run to 100.
     */
    protected int plantCooldown = 100;

    public PlantSaplingGoal(PlayerLikeCharacter character) {
        super(character);
    }

    @Override
    public void doUpdateTick() {
        // Moving and placing happen in the same update, so placement is tried from wherever the
        // character is at that moment.
        TaskUtils.lookAt(character, plantPos);
        TaskUtils.moveTo(character, plantPos, 0.85, false);

        if (!character.getItemInHand(InteractionHand.MAIN_HAND).is(sapling.getItem())) {
            character.setItemInHand(InteractionHand.MAIN_HAND, sapling);
        }

        character.swing(InteractionHand.MAIN_HAND);

        TaskUtils.placeBreakableBlock(character, plantPos, ((BlockItem)sapling.getItem()).getBlock().defaultBlockState());

        plantCooldown = 100;
    }

    @Override
    public void doTick() {

    }

    @Override
    public boolean canUse() {
        if (!RoamersMod.CONFIG.allowTreePlanting) {
            return false;
        }
        
        if (plantCooldown > 0) {
            plantCooldown--;
            return false;
        }

        // No home, or nothing wanted, means no demand for logs, so the check waits another 40
        // calls.
        if (character.getHomePos() == null || (character.getWantedBuildingBlock() == null && character.getWantedCraftingItem() == null)) {
            plantCooldown = 40;
            return false;
        }

        // Log sources in order: a wanted building block that is a log, then a wanted crafting item
        // that is itself a log block item. Last comes the first log among the items accepted by
        // the crafting manager's needed ingredient for that item.
        if (character.getWantedBuildingBlock() != null && character.getWantedBuildingBlock().defaultBlockState().is(BlockTags.LOGS)) {
            logBlock = character.getWantedBuildingBlock();
        } else if (character.getWantedCraftingItem() != null) {
            if (character.getWantedCraftingItem() instanceof BlockItem && character.getWantedCraftingItem().getDefaultInstance().is(ItemTags.LOGS)) {
                logBlock = ((BlockItem)character.getWantedCraftingItem()).getBlock();
            } else if (character.getCraftingManager().getNeededIngredient(character.getWantedCraftingItem()) != null) {
                ItemStack stack = Arrays.stream(character.getCraftingManager().getNeededIngredient(character.getWantedCraftingItem()).getItems()).filter(itm -> itm.getItem() instanceof BlockItem && itm.is(ItemTags.LOGS)).findFirst().orElse(null);
                if (stack!= null) {
                    logBlock = ((BlockItem)stack.getItem()).getBlock();
                }
            }
        }

        // getBlockStateOn is the block beneath the character; the sapling goes into the
        // character's own block position above it.
        if (character.getBlockStateOn().is(BlockTags.DIRT)) {
            ItemStack stack = character.getItemsInInventory(this::isValidSapling);

            if (stack != null && !stack.isEmpty()) {
                sapling = stack;
                plantPos = character.blockPosition();

                return true;
            }
        }

        plantCooldown = 40;

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return plantCooldown <= 0 && character.plkLevel().getBlockState(plantPos).is(BlockTags.DIRT);
    }

    @Override
    public void stop() {
        super.stop();
        sapling = ItemStack.EMPTY;
        logBlock = null;
        plantPos = null;

        plantCooldown = 100;
    }

    // A sapling is valid when the tree it grows has the wanted log as its trunk
    protected boolean isValidSapling(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof SaplingBlock) {
            TreeGrower grower = ((SaplingBlock)((BlockItem)stack.getItem()).getBlock()).treeGrower;
            // Uses the normal tree feature when the grower has one, else the mega tree; with
            // neither, the sapling is rejected.
            ResourceKey<ConfiguredFeature<?, ?>> tree = grower.tree.orElseGet(() -> grower.megaTree.orElse(null));
            if (tree != null) {
                BlockStateProvider log = ((TreeConfiguration) character.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(tree).config()).trunkProvider;
                // Samples the trunk provider with the character's random source at the block above
                // it and compares the result to logBlock. A null logBlock never matches.
                return log.getState(character.getRandom(), character.blockPosition().above()).is(logBlock);
            }
        }
        
        return false;
    }
}
