/*
 * Sends the character to its recorded crafting table and, once it is within 4 blocks, stops it,
 * swings once and ticks the crafting manager on each update. shouldStart fetches the manager
 * lazily, checks that the character is free and needs a table for its item, and takes the table
 * position. doTick turns and walks toward the table, while doUpdateTick re-validates the table and
 * recomputes canCraft, which canContinue reads.
 */
package net.lorreza.roamers.entity.ai.tasks;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.util.CraftingManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CraftingTableBlock;

public class CraftingTask extends Task {

    protected CraftingManager craftManager;
    /**
     * BlockPos.ZERO means no target and is compared by reference; null means the table was lost.
     */
    protected BlockPos craftingPos = BlockPos.ZERO;
    /**
     * Limits the arm swing to one per run; start and stop reset it.
     */
    boolean swing = false;
    boolean canCraft;
    private int verticalSearchStart;


    public CraftingTask(PlayerLikeCharacter character) {
        super(character);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
    }

    /**
     * The table check runs first, so a removed table ends the task through canContinue instead of
     * crafting on.
     */
    public void doUpdateTick() {
        checkIfValidCraftingTable();
        this.canCraft = canContinueCrafting(this.character);
        if (this.craftingPos == BlockPos.ZERO) return;
        if (this.isReachedTarget()) {
            this.character.getNavigation().stop();
            if (!this.swing && !this.character.swinging) {
                this.character.swing(InteractionHand.MAIN_HAND);
                this.swing = true;
            }
            this.craftManager.tick(40, true);
        }
    }

    public void doTick() {
        if (this.craftingPos == null || this.craftingPos == BlockPos.ZERO) return;
        this.character.getLookControl().setLookAt(this.craftingPos.getX(), this.craftingPos.getY(), this.craftingPos.getZ());
        if (!this.isReachedTarget()) this.moveMobToBlock();
    }

    public int getUpdateTime() {
        return 10;
    }
    @Override
    public boolean shouldStart() {
        // Fetched on first use and kept.
        if (this.craftManager == null) this.craftManager = this.character.getCraftingManager();
        if (this.craftManager == null) return false;
        if (this.character.craftingTablePos == null) {
            return false;
        }
        if (this.character.hasFullInventory()) return false;
        if (!this.character.canCraft() || this.character.isSleeping()) return false;
        if (this.character.getCurrentActivity() == PlayerLikeCharacter.Activity.COMBAT || this.character.isMining() || this.character.getCurrentActivity() == PlayerLikeCharacter.Activity.BUILDING)
            return false;
        // No start when there is nothing to craft or the item can already be made from the
        // inventory, since no table trip is needed then.
        if (this.craftManager.getCraftingItem() == null || this.craftManager.canCraftInInventory(this.craftManager.getCraftingItem()))
            return false;
        if (canContinueCrafting(this.character)) {
            this.checkIfValidCraftingTable();
            if (this.findNearestBlock()) {
                this.canCraft = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Also ends once a mob has hurt the character, no item is wanted, or doUpdateTick found
     * crafting can no longer go on.
     */
    @Override
    public boolean canContinue() {
        if (this.character.hasFullInventory()) return false;
        return this.character.canCraft() &&
                this.craftingPos != null && this.craftingPos != BlockPos.ZERO &&
                !this.character.isAggressive() &&
                this.character.getWantedCraftingItem() != null &&
                this.canCraft && this.character.getLastHurtByMob() == null;
    }

    /**
     * Never interruptable once running.
     */
    public boolean isInterruptable() {
        return false;
    }

    public void start() {
        super.start();
        this.character.getNavigation().stop();
        TaskUtils.lookAt(this.character, this.craftingPos);
        this.swing = false;
        if (this.isReachedTarget() && !this.character.swinging) {
            this.character.swing(InteractionHand.MAIN_HAND);
            this.swing = true;
        }
        this.character.setCurrentActivity(PlayerLikeCharacter.Activity.CRAFTING);
    }

    public void stop() {
        super.stop();
        this.swing = false;
        this.character.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public boolean findNearestBlock() {
        // Only the character's stored table position is accepted, and only while a crafting table
        // still stands there; no other block is searched.
        if (this.character.craftingTablePos != null && this.character.craftingTablePos != BlockPos.ZERO && this.isValidTarget(this.character.plkLevel(), this.character.craftingTablePos)) {
            this.craftingPos =  this.character.craftingTablePos;
            return true;
        }
        return false;
    }

    public boolean isValidTarget(LevelReader reader, BlockPos blkpos) {
        return reader.getBlockState(blkpos).getBlock() instanceof CraftingTableBlock;
    }

    public boolean isReachedTarget() {
        if (this.craftingPos == null) return false;
        // Being within 4 blocks of the table's center counts as arrived.
        return this.craftingPos.closerToCenterThan(this.character.position(), 4);
    }

    protected void moveMobToBlock() {
        TaskUtils.lookAndMoveTo(this.character, this.craftingPos, 0.9, this.character.getNavigation().isStuck());
    }

    public void checkIfValidCraftingTable() {
        // Forgets both the character's and the task's table position when the block there is no
        // longer a crafting table.
        if (this.character.craftingTablePos != null && !this.isValidTarget(this.character.plkLevel(), this.character.craftingTablePos)) {
            this.character.craftingTablePos = null;
            this.craftingPos = null;
        }
    }

    /**
     * False once the inventory test for the wanted item passes. Otherwise true if the current
     * item, or the item checkCraftingDependents returns for it, can be crafted directly or through
     * its ingredients.
     */
    public static boolean canContinueCrafting(PlayerLikeCharacter character) {
        CraftingManager craftManager = character.getCraftingManager();
        Item item = craftManager.checkCraftingDependents(craftManager.getCraftingItem());
        return !craftManager.testInventory(character.wantsToCraftItem) &&
               ( craftManager.canCraftItemOrIngredients(craftManager.getCraftingItem()) ||
                (item != null && craftManager.canCraftItemOrIngredients(item)));
    }
}
