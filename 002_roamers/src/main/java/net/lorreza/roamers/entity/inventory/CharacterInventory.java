/*
 * Holds a 33-slot inventory for a player-like character and mirrors part of it onto the owner's
 * equipment. Slots 0 to 3 hold head, chest, legs and feet armor and slot 4 the main-hand item,
 * while picking up, merging and the default searches use slots 6 and up. Every setChanged call
 * resyncs slots 0 to 5 to the owner through checkSlots and then asks the owner, cast to
 * PlayerDescendant, to assign a chore. createTag and fromTag save and restore the non-empty slots
 * by index.
 */
package net.lorreza.roamers.entity.inventory;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CharacterInventory extends RoamerInventory implements Nameable {
    /**
     * Entity whose equipment is updated from slots 0 to 4 and whose name is used as this
     * inventory's name; it must also be a PlayerDescendant, because setChanged casts it.
     */
    public final PlayerLikeCharacter owner;

    public CharacterInventory(PlayerLikeCharacter owner) {
        super(33);
        this.owner = owner;
    }

    /**
     * Works on a copy, so the caller's stack is not changed: it first tops up matching stacks in
     * slots 6 and up, then puts whatever is left into the first empty slot from 6. Returns
     * ItemStack.EMPTY when everything fit and the leftover copy otherwise; with a limit of 64,
     * adding 10 items when one matching stack holds 60 and no slot is empty returns a stack of 6.
     */
    @Override
    public ItemStack addItem(ItemStack stack) {
        ItemStack itemstack = stack.copy();
        this.moveItemToSlotsWithSameType(itemstack);
        this.setChanged();
        if (itemstack.isEmpty()) {
            return ItemStack.EMPTY;
        } else {
            this.moveToEmptySlots(itemstack);
            return itemstack.isEmpty() ? ItemStack.EMPTY : itemstack;
        }
    }

    /**
     * Places the whole remaining stack in the first empty slot from index 6 and sets the
     * argument's count to 0, so the caller sees nothing left; if no slot is empty, the argument is
     * left as it was.
     */
    private void moveToEmptySlots(ItemStack itemStack) {
        for (int i = 6; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (itemstack.isEmpty()) {
                this.setItem(i, itemStack.copy());
                itemStack.setCount(0);
                return;
            }
        }
    }

    @Override
    public void swapSlots(int slot1, int slot2) {
        if (slot1 >= 0 && slot2 >= 0) {
            ItemStack item1 = this.getItem(slot1);
            ItemStack item2 = this.getItem(slot2);
            if (!item1.isEmpty() && ItemStack.isSameItemSameComponents(item1, item2)) {
                moveBetweenStacks(item1, item2);
            } else {
                this.setItem(slot1, item2);
                this.setItem(slot2, item1);
            }
        }
    }

    /**
     * Finds each stack's first slot by item and components, then swaps or merges them; if either
     * is not found, the -1 makes swapSlots do nothing.
     */
    public void swapItems(ItemStack item1, ItemStack item2, boolean fullInventory) {
        int slot1 = this.getItemsSlotWithItem(item1, fullInventory);
        int slot2 = this.getItemsSlotWithItem(item2, fullInventory);
        this.swapSlots(slot1, slot2);
    }

    /**
     * Returns the first slot holding the given item. With fullInventory set, the scan starts at 0
     * so armor and hand slots count; otherwise it starts at 6. Returns -1 when no slot matches.
     */
    public int getItemsSlotWithItem(Item item, boolean fullInventory) {
        for (int i = fullInventory ? 0 : 6; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as the Item overload, but a slot must match both the item and its components.
     */
    public int getItemsSlotWithItem(ItemStack item, boolean fullInventory) {
        for (int i = fullInventory ? 0 : 6; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(item, itemStack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan, matching any item in the given tag.
     */
    public int getItemsSlotWithTaggedItem(TagKey<Item> item, boolean fullInventory) {
        for (int i = fullInventory ? 0 : 6; i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each change resyncs the owner's equipment from slots 0 to 5 and then triggers assignChore,
     * so chores are picked with the current contents; moveBetweenStacks also calls this, so a
     * single merge runs the whole sequence.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        for (int i = 0; i < 6; i++) {
            this.checkSlots(i);
        }
        ((PlayerDescendant) owner).assignChore();
    }

    /**
     * Mirrors one slot onto the owner. Slots 0 to 3 go to head, chest, legs and feet only when the
     * slot holds an ArmorItem whose equipment slot matches; slot 4 goes to the main hand for any
     * item; any other index does nothing. An empty slot clears that equipment, while a mismatched
     * item leaves it unchanged. The owner gets a copy, so later changes to the inventory stack
     * reach it only through another call.
     */
    public void checkSlots(int i) {
        ItemStack slotItem = this.getItem(i);
        if (i < 4) {
            if (i == 0) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
                } else if (slotItem.getItem() instanceof ArmorItem && owner.getEquipmentSlotForItem(slotItem) == EquipmentSlot.HEAD) {
                    owner.setItemSlot(EquipmentSlot.HEAD, slotItem.copy());
                }
            } else if (i == 1) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
                } else if (slotItem.getItem() instanceof ArmorItem && owner.getEquipmentSlotForItem(slotItem) == EquipmentSlot.CHEST) {
                    owner.setItemSlot(EquipmentSlot.CHEST, slotItem.copy());
                }
            } else if (i == 2) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
                } else if (slotItem.getItem() instanceof ArmorItem && owner.getEquipmentSlotForItem(slotItem) == EquipmentSlot.LEGS) {
                    owner.setItemSlot(EquipmentSlot.LEGS, slotItem.copy());
                }
            } else if (i == 3) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
                } else if (slotItem.getItem() instanceof ArmorItem && owner.getEquipmentSlotForItem(slotItem) == EquipmentSlot.FEET) {
                    owner.setItemSlot(EquipmentSlot.FEET, slotItem.copy());
                }
            }
        } else if (i == 4) {
            if (slotItem.isEmpty()) {
                owner.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            } else {
                owner.setItemSlot(EquipmentSlot.MAINHAND, slotItem.copy());
            }
        }
    }

    /**
     * Merges the stack into each slot from 6 up that holds the same item and components, in order,
     * and stops as soon as the stack is used up.
     */
    private void moveItemToSlotsWithSameType(ItemStack stack) {
        for (int i = 6; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(itemstack, stack)) {
                this.moveBetweenStacks(stack, itemstack);
                if (stack.isEmpty()) {
                    return;
                }
            }
        }
    }

    /**
     * Moves at most the free room in the target, capped by the smaller of the container's and the
     * item's stack limit. Example: limit 64, target 60 and source 10 give j = min(10, 4) = 4,
     * leaving 64 and 6. A full or over-limit target gives j at most 0, so nothing changes and
     * setChanged is not called.
     */
    private void moveBetweenStacks(ItemStack from, ItemStack to) {
        int i = Math.min(this.getMaxStackSize(), to.getMaxStackSize());
        int j = Math.min(from.getCount(), i - to.getCount());
        if (j > 0) {
            to.grow(j);
            from.shrink(j);
            this.setChanged();
        }
    }

    /**
     * True when the stack is humanoid armor and its matching slot among 0 to 3 is empty, or when
     * any slot from 6 is empty or holds the same item and components below its max stack size.
     */
    @Override
    public boolean canAddItem (ItemStack stack) {
        boolean flag = false;
        for (int i = 0; i < 4; i++) {
            ItemStack item = this.getItem(i);
            if (stack.getEquipmentSlot() != null && stack.getEquipmentSlot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR && item.isEmpty()) {
                if (stack.getEquipmentSlot() == EquipmentSlot.HEAD && i == 0) { return true; }
                if (stack.getEquipmentSlot() ==EquipmentSlot.CHEST && i == 1) { return true; }
                if (stack.getEquipmentSlot() ==EquipmentSlot.LEGS && i == 2) { return true; }
                if (stack.getEquipmentSlot() ==EquipmentSlot.FEET && i == 3) { return true; }
            }
        }
        for (int j = 6; j < this.getContainerSize(); j++) {
            ItemStack slotItem = this.getItem(j);
            if (slotItem.isEmpty() || ItemStack.isSameItemSameComponents(slotItem, stack) && slotItem.getCount() < slotItem.getMaxStackSize()) {
                flag = true;
            }
        }
        return flag;
    }

    public Component getName() {
        return owner.getName();
    }

    /**
     * Any player may keep using this container.
     */
    public boolean stillValid(Player player) {
        return true;
    }

    /**
     * Only the slots named in the list are written, so a slot absent from it, or one whose saved
     * stack parses as empty, keeps its current contents. Each entry is a compound with an int
     * "slot" and a "stack" compound, as createTag writes them.
     */
    @Override
    public void fromTag(ListTag tag, HolderLookup.Provider lookup) {
        for(int i = 0; i < tag.size(); ++i) {
            int slot = tag.getCompound(i).getInt("slot");
            ItemStack itemstack = ItemStack.parseOptional(lookup, tag.getCompound(i).getCompound("stack"));
            if (!itemstack.isEmpty()) {
                this.setItem(slot, itemstack);
            }
        }
    }

    /**
     * Saves only non-empty slots, each with its index, so fromTag can put the stacks back in the
     * same positions.
     */
    public ListTag createTag(HolderLookup.Provider lookup) {
        ListTag listtag = new ListTag();
        for(int i = 0; i < this.getContainerSize(); ++i) {
            ItemStack itemstack = this.getItem(i);
            if (!itemstack.isEmpty()) {
                CompoundTag tag = new CompoundTag();
                CompoundTag stackTag = new CompoundTag();
                tag.putInt("slot", i);
                tag.put("stack", itemstack.save(lookup, stackTag));
                listtag.add(tag);
            }
        }
        return listtag;
    }

    /**
     * Maps HEAD, CHEST, LEGS and FEET to slots 0 to 3, stores the stack there and resyncs just
     * that slot onto the owner.
     */
    public void addArmor(EquipmentSlot slot, ItemStack armor) {
        int id = -1;
        switch (slot) {
            case HEAD -> id = 0;
            case CHEST -> id = 1;
            case LEGS -> id = 2;
            case FEET -> id = 3;
        }
        this.setItem(id, armor);
        checkSlots(id);
    }
}
