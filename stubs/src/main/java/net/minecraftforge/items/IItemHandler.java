// Stand-in for net.minecraftforge.items.IItemHandler (Forge 52): slot-based item access with simulated or real insert/extract.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Inserts into a slot and returns what did not fit; with {@code simulate} nothing changes. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes up to {@code amount} from a slot and returns it; with {@code simulate} nothing changes. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);
}
