// Stand-in for net.minecraft.world.inventory.Slot (Minecraft 1.21.1): one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;

    /**
     * The x and y screen positions are dropped here, while the game keeps them in the slot's x and
     * y fields.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) {
        setByPlayer(stack, getItem());
    }

    public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
        set(newStack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }
}
