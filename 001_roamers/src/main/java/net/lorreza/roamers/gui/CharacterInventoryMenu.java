package net.lorreza.roamers.gui;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.inventory.CharacterInventory;
import net.lorreza.roamers.init.RoamersModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * The descendant's 33 inventory slots above the player's inventory, laid out on the 176x222
 * descendant_inventory texture: armor in a column left of the entity preview, the main hand and
 * the reserved slot right of it, then three storage rows, the player's inventory and hotbar.
 */
public class CharacterInventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public final PlayerDescendant owner;
    private final CharacterInventory inventory;

    /**
     * Client side: the extra data holds the entity id of the descendant.
     */
    public CharacterInventoryMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, (PlayerDescendant) playerInventory.player.level().getEntity(extraData.readVarInt()));
    }

    public CharacterInventoryMenu(int containerId, Inventory playerInventory, PlayerDescendant owner) {
        super(RoamersModMenus.CHARACTER_INVENTORY.get(), containerId);
        this.owner = owner;
        this.inventory = owner.getInventory();

        for (int i = 0; i < 4; i++) {
            EquipmentSlot armorSlot = ARMOR_SLOTS[i];
            this.addSlot(new Slot(inventory, i, 8, 8 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == armorSlot;
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }
            });
        }
        this.addSlot(new Slot(inventory, 4, 80, 62));
        this.addSlot(new Slot(inventory, 5, 80, 44));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, 6 + col + row * 9, 8 + col * 18, 90 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, 9 + col + row * 9, 8 + col * 18, 148 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 204));
        }
    }

    /**
     * Shift-click moves a stack from the descendant to the player or from the player into the
     * descendant's storage.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int characterSlots = inventory.getContainerSize();
        boolean moved = index < characterSlots
                ? this.moveItemStackTo(stack, characterSlots, this.slots.size(), true)
                : this.moveItemStackTo(stack, 6, characterSlots, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return owner.isAlive() && player.distanceToSqr(owner) < 64.0D;
    }
}
