/*
 * A plain item container that also serves as a recipe input and reports its slot count through
 * size(). Unlike CharacterInventory, every lookup and swap here searches all slots from 0. A
 * missing item gives -1, and swapSlots then does nothing. fromTag restores slots by their position
 * in the list, not by a stored index.
 */
package net.lorreza.roamers.entity.inventory;

import java.util.function.Predicate;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ListTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public class RoamerInventory extends SimpleContainer implements RecipeInput {

    public RoamerInventory(int size) {
        super(size);
    }

    // Adds the item only if the predicate accepts the character.

    public ItemStack addItemConditionally(AbstractCharacter character, ItemStack itemStack, Predicate<AbstractCharacter> predicate) {
        // A rejected add also returns EMPTY, the same value addItem gives for a fully stored
        // stack, so the caller can't tell the two apart.
        if (predicate.test(character)) {
            return this.addItem(itemStack);
        }
        return ItemStack.EMPTY;
    }

    // Removes from the first slot whose stack equals the given one.

    public ItemStack removeItem(ItemStack itemStack) {
        // Compares with equals rather than isSameItemSameComponents, and removes the given stack's
        // count from the first matching slot.
        for (int i = 0; i < this.getContainerSize(); i++) {
            if (this.getItem(i).equals(itemStack)) {
                return this.removeItem(i, itemStack.getCount());
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Gives RecipeInput its slot count from the container size.
     */
    @Override
    public int size() {
        return getContainerSize();
    }

    /**
     * Places the whole stack in the first empty slot from 0 and zeroes its count.
     */
    private void moveToEmptySlots(ItemStack itemStack) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (itemstack.isEmpty()) {
                this.setItem(i, itemStack.copy());
                itemStack.setCount(0);
                return;
            }
        }
    }

    // A slot of -1 means the item wasn't found, so nothing is swapped.

    public void swapSlots(int slot1, int slot2) {
        if (slot1 < 0 || slot2 < 0) return;
        ItemStack item1 = this.getItem(slot1);
        ItemStack item2 = this.getItem(slot2);
        // Stacks with the same item and components merge item1 into item2 instead of swapping.
        if (!item1.isEmpty() && ItemStack.isSameItemSameComponents(item1, item2)) {
            moveBetweenStacks(item1, item2);
            return;
        }
        this.setItem(slot1, item2);
        this.setItem(slot2, item1);
    }

    /**
     * Merges into matching stacks in slot order until the stack is empty.
     */
    private void moveItemToSlotsWithSameType(ItemStack stack) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(itemstack, stack)) {
                this.moveBetweenStacks(stack, itemstack);
                if (stack.isEmpty()) return;
            }
        }
    }

    // Moves as many items from source to target as the target's max stack size allows.

    private void moveBetweenStacks(ItemStack source, ItemStack target) {
        // Example: a target holding 30 of a limit of 64 and a source of 50 give j = min(50, 34) =
        // 34, so the target reaches 64 and 16 stay in the source.
        int i = Math.min(this.getMaxStackSize(), target.getMaxStackSize());
        int j = Math.min(source.getCount(), i - target.getCount());

        if (j > 0) {
            target.grow(j);
            source.shrink(j);
            this.setChanged();
        }
    }

    /**
     * Each stack resolves to the first slot with the same item and components, count ignored.
     */
    public void swapItems(ItemStack item1, ItemStack item2) {
        int slot1 = getItemsSlotWithItem(item1);
        int slot2 = getItemsSlotWithItem(item2);
        swapSlots(slot1, slot2);
    }

    // returns the slot in the inventory that this item is in. Will return -1 if none found.

    public int getItemsSlotWithItem(Item item) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    public int getItemsSlotWithItem(ItemStack item) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(itemStack, item)) {
                return i;
            }
        }
        return -1;
    }

    public int getItemsSlotWithTaggedItem(TagKey<Item> item) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Overwrites every slot by position. If the list is shorter than the container, the missing
     * positions read as empty compounds, which parse to empty stacks and clear those slots.
     */
    public void fromTag(ListTag tag, HolderLookup.Provider lookup) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            this.setItem(i, ItemStack.parseOptional(lookup, tag.getCompound(i)));
        }
    }
}
