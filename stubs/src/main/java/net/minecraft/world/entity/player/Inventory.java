// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.21.1): 36 main slots (9 hotbar), 4 armor slots and the offhand of a player.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < getMaxStackSize(existing);
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    /** Slot that can take more of the stack: selected, offhand, then the main slots; -1 if none. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        }
        return -1;
    }

    /** Adds as much of the stack as fits (shrinking it); true when all of it went in. */
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        // With no free slot this returns false even for a creative player; the real Inventory then
        // clears the stack and returns true.
        if (stack.isDamaged() || !stack.isStackable()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot < 0) return false;
            items.set(slot, stack.copyAndClear());
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            if (slot == -1) {
                stack.setCount(addResource(stack));
            } else {
                stack.setCount(addResource(slot, stack));
            }
        } while (!stack.isEmpty() && stack.getCount() < before);
        // Stackable items work the same way: a creative player with a full inventory gets false,
        // where the real Inventory empties the stack and reports success.
        return stack.isEmpty();
    }

    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int room = Math.min(getMaxStackSize(existing) - existing.getCount(), count);
        if (room <= 0) return count;
        // No pop animation time is set on the grown stack, unlike the real Inventory, which sets
        // it to 5.
        existing.grow(room);
        return count - room;
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) {
                if (predicate.test(s)) return true;
            }
        }
        return false;
    }

    public boolean hasAnyMatching(Predicate<ItemStack> predicate) {
        return contains(predicate);
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.isEmpty()) {
                    player.drop(s, true);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    /** The compartment and index of a flat slot number (main, then armor, then offhand). */
    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        return list == null ? ItemStack.EMPTY : list.get(index[0]);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list == null || list.get(index[0]).isEmpty()) return ItemStack.EMPTY;
        ItemStack taken = list.get(index[0]).split(amount);
        if (list.get(index[0]).isEmpty()) list.set(index[0], ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list != null) list.set(index[0], stack);
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
        }
    }

    @Override
    public Component getName() {
        return Component.translatable("container.inventory");
    }

    /** Saves non-empty slots with their slot number (armor from 100, offhand 150). */
    public ListTag save(ListTag tag) {
        for (int i = 0; i < items.size(); i++) saveSlot(tag, i, items.get(i));
        for (int i = 0; i < armor.size(); i++) saveSlot(tag, 100 + i, armor.get(i));
        for (int i = 0; i < offhand.size(); i++) saveSlot(tag, 150 + i, offhand.get(i));
        return tag;
    }

    private void saveSlot(ListTag tag, int slot, ItemStack stack) {
        if (!stack.isEmpty()) {
            CompoundTag entry = new CompoundTag();
            entry.putByte("Slot", (byte) slot);
            tag.add(stack.save(player.registryAccess(), entry));
        }
    }

    public void load(ListTag tag) {
        clearContent();
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag entry = tag.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            ItemStack stack = ItemStack.parseOptional(player.registryAccess(), entry);
            if (slot < items.size()) items.set(slot, stack);
            else if (slot >= 100 && slot < 100 + armor.size()) armor.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + offhand.size()) offhand.set(slot - 150, stack);
        }
    }

    @Override
    public boolean isEmpty() {
        return !contains(s -> !s.isEmpty());
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list == null) return ItemStack.EMPTY;
        ItemStack stack = list.get(index[0]);
        list.set(index[0], ItemStack.EMPTY);
        return stack;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.player.isAlive() && player.distanceToSqr(this.player) <= 64.0;
    }
}
