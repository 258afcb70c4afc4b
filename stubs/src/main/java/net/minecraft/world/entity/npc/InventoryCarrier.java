// Stand-in for net.minecraft.world.entity.npc.InventoryCarrier (Minecraft 1.21.1): a mob with a SimpleContainer inventory that picks items into it.
package net.minecraft.world.entity.npc;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public interface InventoryCarrier {
    String TAG_INVENTORY = "Inventory";

    SimpleContainer getInventory();

    /**
     * When the mob wants the stack and the inventory can take some of it: moves as much as fits into the
     * inventory; the item entity is discarded when emptied, otherwise keeps the rest.
     */
    static void pickUpItem(Mob mob, InventoryCarrier carrier, ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        if (!mob.wantsToPickUp(stack)) {
            return;
        }
        SimpleContainer inventory = carrier.getInventory();
        if (!inventory.canAddItem(stack)) {
            return;
        }
        mob.onItemPickup(itemEntity);
        int count = stack.getCount();
        ItemStack remainder = inventory.addItem(stack);
        mob.take(itemEntity, count - remainder.getCount());
        if (remainder.isEmpty()) {
            itemEntity.discard();
        } else {
            stack.setCount(remainder.getCount());
        }
    }

    default void readInventoryFromTag(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains(TAG_INVENTORY, 9)) {
            getInventory().fromTag(tag.getList(TAG_INVENTORY, 10), registries);
        }
    }

    default void writeInventoryToTag(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put(TAG_INVENTORY, getInventory().createTag(registries));
    }
}
