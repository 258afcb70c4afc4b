/*
 * Keeps a character's items and mirrors the worn and held slots onto the owning character. Adding
 * an item first merges it into matching storage stacks and then places the rest in an empty
 * storage slot. Every merge calls setChanged, which copies slots 0 to 5 onto the owner's equipment
 * through checkSlots and then asks the owner to assign a chore. Lookups and swaps search either
 * from slot 0 or only storage from 6, depending on fullInventory, and give or accept -1 when
 * nothing matches. createTag and fromTag save and restore nonempty slots as index and stack pairs.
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
import net.minecraftforge.common.Tags;

public class CharacterInventory extends RoamerInventory implements Nameable {
    /**
     * The owner's equipment mirrors slots 0 to 4, and the inventory shows the owner's name;
     * setChanged casts the owner to PlayerDescendant.
     */
    public final PlayerLikeCharacter owner;

    // Slots 0-3 are armor, 4 is the main hand, 5 is reserved and 6 onwards are storage.

    public CharacterInventory(PlayerLikeCharacter owner) {
        // 33 slots in total: the six fixed slots plus 27 storage slots, numbered 6 to 32.
        super(33);
        this.owner = owner;
    }

    /**
     * Works on a copy, so the caller's stack is left as it was, and returns what didn't fit, or
     * EMPTY. Example: adding 10 to a storage stack holding 60 of 64 tops it up to 64, and the
     * remaining 6 go to the first empty storage slot, or are returned if there is none.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack itemstack = stack.copy();
        this.moveItemToSlotsWithSameType(itemstack);
        if (itemstack.isEmpty()) {
            return ItemStack.EMPTY;
        } else {
            this.moveToEmptySlots(itemstack);
            return itemstack.isEmpty() ? ItemStack.EMPTY : itemstack;
        }
    }

    /**
     * Places the whole remainder in the first empty storage slot and zeroes the count so that
     * addItem sees it as stored; with no empty slot the count stays.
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

    // A slot of -1 means the item wasn't found, so nothing is swapped.

    public void swapSlots(int slot1, int slot2) {
        if (slot1 < 0 || slot2 < 0) return;
        ItemStack item1 = this.getItem(slot1);
        ItemStack item2 = this.getItem(slot2);
        // Stacks with the same item and components are merged, item1 into item2, instead of
        // swapped; an empty item1 always gets a plain swap.
        if (!item1.isEmpty() && ItemStack.isSameItemSameComponents(item1, item2)) {
            moveBetweenStacks(item1, item2);
            return;
        }
        this.setItem(slot1, item2);
        this.setItem(slot2, item1);
    }

    /**
     * Each stack resolves to the first slot with the same item and components, count ignored; if
     * either is absent nothing happens.
     */
    public void swapItems(ItemStack item1, ItemStack item2, boolean fullInventory) {
        int slot1 = getItemsSlotWithItem(item1, fullInventory);
        int slot2 = getItemsSlotWithItem(item2, fullInventory);
        swapSlots(slot1, slot2);
    }

    // returns the slot in the inventory that this item is in. Will return -1 if none found.

    public int getItemsSlotWithItem(Item item, boolean fullInventory) {
        // fullInventory adds slots 0 to 5 to the search; otherwise only storage from 6 is
        // searched.
        for (int i = (fullInventory ? 0 : 6); i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    public int getItemsSlotWithItem(ItemStack item, boolean fullInventory) {
        for (int i = (fullInventory ? 0 : 6); i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(item, itemStack)) {
                return i;
            }
        }
        return -1;
    }

    public int getItemsSlotWithTaggedItem(TagKey<Item> item, boolean fullInventory) {
        for (int i = (fullInventory ? 0 : 6); i < this.getContainerSize(); i++) {
            ItemStack itemStack = this.getItem(i);
            if (itemStack.is(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * moveBetweenStacks also calls this after every merge, so each merge step re-equips the owner
     * and reassigns its chore; the cast throws ClassCastException if the owner is not a
     * PlayerDescendant.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        // checkSlots has no branch for slot 5, so that slot is never mirrored.
        for (int i = 0; i < 6; i++) {
            checkSlots(i);
        }
        ((PlayerDescendant) this.owner).assignChore();
    }

    // Mirrors the given slot onto the owner's equipment; armor is only worn if it fits that slot.

    public void checkSlots(int i) {
        // The equipment gets copies, so later changes to inventory stacks reach the owner only
        // when this runs again.
        ItemStack slotItem = this.getItem(i);
        // armor slots: 0 (head), 1 (chest), 2 (legs) and 3 (feet)
        if (i < 4) {
            if (i == 0) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, ItemStack.EMPTY);
                } else {
                    // A non-armor item, or armor meant for another slot, leaves whatever the owner
                    // already wears there unchanged.
                    if (slotItem.getItem() instanceof ArmorItem armorItem && armorItem.getEquipmentSlot() == net.minecraft.world.entity.EquipmentSlot.HEAD) {
                        owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, slotItem.copy());
                    }
                }
            } else if (i == 1) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, ItemStack.EMPTY);
                } else {
                    if (slotItem.getItem() instanceof ArmorItem armorItem && armorItem.getEquipmentSlot() == net.minecraft.world.entity.EquipmentSlot.CHEST) {
                        owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, slotItem.copy());
                    }
                }
            } else if (i == 2) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.LEGS, ItemStack.EMPTY);
                } else {
                    if (slotItem.getItem() instanceof ArmorItem armorItem && armorItem.getEquipmentSlot() == net.minecraft.world.entity.EquipmentSlot.LEGS) {
                        owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.LEGS, slotItem.copy());
                    }
                }
            } else if (i == 3) {
                if (slotItem.isEmpty()) {
                    owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.FEET, ItemStack.EMPTY);
                } else {
                    if (slotItem.getItem() instanceof ArmorItem armorItem && armorItem.getEquipmentSlot() == net.minecraft.world.entity.EquipmentSlot.FEET) {
                        owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.FEET, slotItem.copy());
                    }
                }
            }
        }
        // slot 4 is the main hand
        else if (i == 4) {
            // The main hand takes any item without a type check.
            if (slotItem.isEmpty()) {
                owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            } else {
                owner.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, slotItem.copy());
            }
        }
    }

    /**
     * Fills matching storage stacks in slot order until the stack is used up or no match remains.
     */
    private void moveItemToSlotsWithSameType(ItemStack stack) {
        for (int i = 6; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (ItemStack.isSameItemSameComponents(itemstack, stack)) {
                this.moveBetweenStacks(stack, itemstack);
                if (stack.isEmpty()) return;
            }
        }
    }

    // Moves as many items from source to target as the target's max stack size allows.

    private void moveBetweenStacks(ItemStack source, ItemStack target) {
        // The limit is the smaller of the container's and the item's max stack size. Example: a
        // target holding 60 of a limit of 64 and a source of 10 give j = min(10, 4) = 4, leaving
        // 64 in the target and 6 in the source; a full target gives j <= 0 and no change.
        int i = Math.min(this.getMaxStackSize(), target.getMaxStackSize());
        int j = Math.min(source.getCount(), i - target.getCount());

        if (j > 0) {
            target.grow(j);
            source.shrink(j);
            // grow and shrink change the stacks in place, so the container must be flagged here.
            this.setChanged();
        }
    }

    /**
     * Checks for room without changing anything. Armor counts as fitting when its own armor slot
     * is empty, although addItem only ever fills storage slots from 6.
     */
    public boolean canAddItem(ItemStack stack) {
        boolean flag = false;
        for (int i = 0; i < 4; i++) {
            ItemStack item = this.getItem(i);
            if (stack.is(Tags.Items.ARMORS) && item.isEmpty()) {
                // armor fits if its own armor slot is empty
                if (stack.is(Tags.Items.ARMORS_HELMETS) && i == 0) {
                    return true;
                }
                if (stack.is(Tags.Items.ARMORS_CHESTPLATES) && i == 1) {
                    return true;
                }
                if (stack.is(Tags.Items.ARMORS_LEGGINGS) && i == 2) {
                    return true;
                }
                if (stack.is(Tags.Items.ARMORS_BOOTS) && i == 3) {
                    return true;
                }
            }
        }
        // otherwise look for an empty storage slot or a matching stack with room left
        for (int j = 6; j < this.getContainerSize(); j++) {
            ItemStack slotItem = this.getItem(j);
            if (slotItem.isEmpty()) {
                flag = true;
            } else if (ItemStack.isSameItemSameComponents(slotItem, stack) && slotItem.getCount() < slotItem.getMaxStackSize()) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public Component getName() {
        return this.owner.getName();
    }

    /**
     * Any player may keep this inventory open.
     */
    public boolean stillValid(Player player) {
        return true;
    }

    /**
     * Reads the pairs written by createTag and skips empty or unreadable stacks; slots missing
     * from the list keep their current contents.
     */
    public void fromTag(ListTag tags, HolderLookup.Provider lookup) {
        for (int i = 0; i < tags.size(); i++) {
            int slot = tags.getCompound(i).getInt("slot");
            ItemStack itemstack = ItemStack.parseOptional(lookup, tags.getCompound(i).getCompound("stack"));
            if (!itemstack.isEmpty()) {
                this.setItem(slot, itemstack);
            }
        }
    }

    /**
     * Only nonempty slots are written, each with its index, so the list can have gaps.
     */
    public ListTag createTag(HolderLookup.Provider lookup) {
        ListTag listtag = new ListTag();
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (!itemstack.isEmpty()) {
                CompoundTag tag = new CompoundTag();
                CompoundTag tag1 = new CompoundTag();
                tag.putInt("slot", i);
                tag.put("stack", itemstack.save(lookup, tag1));
                listtag.add(tag);
            }
        }
        return listtag;
    }

    // adds the armor piece to the right slot.

    public void addArmor(net.minecraft.world.entity.EquipmentSlot slot, ItemStack armor) {
        // Only the four armor slots map to an index, so slot must be HEAD, CHEST, LEGS or FEET;
        // for any other slot id stays -1.
        int id = -1;
        switch (slot) {
            case HEAD -> id = 0;
            case CHEST -> id = 1;
            case LEGS -> id = 2;
            case FEET -> id = 3;
        }
        this.setItem(id, armor);
        // Equips the piece at once, subject to the same fit check as setChanged.
        this.checkSlots(id);
    }
}
