// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.21.1): a plain list-backed container with vanilla add/remove semantics.
package net.minecraft.world;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    /** Removes and returns every non-empty stack. */
    public List<ItemStack> removeAllItems() {
        List<ItemStack> list = items.stream().filter(stack -> !stack.isEmpty()).collect(Collectors.toList());
        clearContent();
        return list;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
                ? items.get(slot).split(amount) : ItemStack.EMPTY;
        if (!stack.isEmpty()) {
            // setChanged has an empty body in this stub, so nothing observes the change; the
            // game's SimpleContainer notifies every listener registered through addListener at
            // this point.
            setChanged();
        }
        return stack;
    }

    /** Takes up to {@code amount} of the item, walking the slots from the last one to the first. */
    public ItemStack removeItemType(Item item, int amount) {
        ItemStack result = new ItemStack(item, 0);
        for (int i = size - 1; i >= 0; i--) {
            ItemStack stack = getItem(i);
            if (stack.getItem().equals(item)) {
                ItemStack taken = stack.split(amount - result.getCount());
                result.grow(taken.getCount());
                if (result.getCount() == amount) {
                    break;
                }
            }
        }
        if (!result.isEmpty()) {
            setChanged();
        }
        return result;
    }

    /** Merges into matching stacks first, then fills the first empty slot; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack copy = stack.copy();
        moveItemToOccupiedSlotsWithSameType(copy);
        if (copy.isEmpty()) {
            return ItemStack.EMPTY;
        }
        moveItemToEmptySlots(copy);
        return copy.isEmpty() ? ItemStack.EMPTY : copy;
    }

    public boolean canAddItem(ItemStack stack) {
        for (ItemStack slot : items) {
            if (slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    @Override
    public int getContainerSize() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Change hook; subclasses override it. */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clear();
        setChanged();
    }

    /** The live slot list. */
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /** Replaces the contents with the stacks saved by {@link #createTag}. */
    public void fromTag(ListTag tag, HolderLookup.Provider registries) {
        clearContent();
        for (int i = 0; i < tag.size(); i++) {
            ItemStack.parse(registries, tag.getCompound(i)).ifPresent(this::addItem);
        }
    }

    public ListTag createTag(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                list.add(stack.save(registries));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return items.stream().filter(stack -> !stack.isEmpty()).collect(Collectors.toList()).toString();
    }

    private void moveItemToEmptySlots(ItemStack stack) {
        for (int i = 0; i < size; i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack.copyAndClear());
                return;
            }
        }
    }

    private void moveItemToOccupiedSlotsWithSameType(ItemStack stack) {
        for (int i = 0; i < size; i++) {
            ItemStack slot = getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, stack)) {
                moveItemsBetweenStacks(stack, slot);
                if (stack.isEmpty()) {
                    return;
                }
            }
        }
    }

    private void moveItemsBetweenStacks(ItemStack from, ItemStack to) {
        int max = getMaxStackSize(to);
        int moved = Math.min(from.getCount(), max - to.getCount());
        if (moved > 0) {
            to.grow(moved);
            from.shrink(moved);
            setChanged();
        }
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items.get(slot);
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        items.set(slot, ItemStack.EMPTY);
        return stack;
    }
}
