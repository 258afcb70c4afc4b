/*
 * Builds the mod's creative tab and checks it lists every registered mod item in registry order,
 * eight of them, with the baby bundle as icon. It then puts the four wool armor pieces, found by
 * their roamers ids, on a roamer and on one of two players. The roamer's armor value is checked,
 * and the dressed player must lose less health than the bare one from the same hit.
 */
package net.lorreza.roamers.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The creative tab and the wool armor, on a character and on a player. */
class CreativeTabTest {
    @Test
    void tabListsEveryModItemAndWoolArmorProtectsACharacterAndAPlayer() {
        TestWorld world = new TestWorld(2);
        CreativeModeTab tab = RoamersCreativeTab.ROAMERS_TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, world.level.registryAccess()));
        // Two lists are compared, so the order of the items matters as well as which ones appear.
        assertEquals(RoamersModItems.REGISTRY.getEntries().stream().map(item -> item.get()).toList(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(8, tab.getDisplayItems().size());
        assertEquals(RoamersModItems.BABY_BUNDLE.get(), tab.getIconItem().getItem());

        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        ServerPlayer dressed = world.player("Alex", new BlockPos(1, 64, 0)), bare = world.player("Steve", new BlockPos(-1, 64, 0));
        for (String part : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            // Each piece is found by its id and put in the slot the item itself reports.
            ArmorItem item = (ArmorItem) BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("roamers", "wool_" + part));
            roamer.setItemSlot(item.getEquipmentSlot(), new ItemStack(item));
            dressed.setItemSlot(item.getEquipmentSlot(), new ItemStack(item));
        }
        // The four pieces together give the roamer 7 armor points.
        assertEquals(7, roamer.getArmorValue());
        // Worn by a player, the set takes part of a hit too.
        dressed.hurt(world.level.damageSources().generic(), 10);
        // Both players take the same 10 generic damage, so any gap in health comes from the armor.
        bare.hurt(world.level.damageSources().generic(), 10);
        assertTrue(dressed.getHealth() > bare.getHealth(), dressed.getHealth() + " " + bare.getHealth());
    }
}
