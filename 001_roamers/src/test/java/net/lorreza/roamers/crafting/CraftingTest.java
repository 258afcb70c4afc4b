/*
 * Drives roamers through crafting in a small test world. Each test spawns a roamer with a cleared
 * inventory and chosen items, and may place a crafting table and record it on the roamer. It then
 * ticks the world until the wanted item shows up in the inventory. The leftover counts it asserts
 * pin down how much of each ingredient a recipe used up. The before and after hooks save the
 * shared building switch, turn it off for the test and put it back afterwards, so one test's
 * setting does not leak into the next.
 */
package net.lorreza.roamers.crafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.AbstractCharacter.Race;
import net.lorreza.roamers.entity.PlayerLikeCharacter.Activity;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.recipe.RoamersRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Characters crafting what they want from the mod's own recipe files, as their AI step
 * decides it. Building is off so the land does not pick the building block: the test names it.
 */
class CraftingTest {
    /**
     * Keeps the value the static, shared RoamersMod.CONFIG had before the test, so restoreConfig
     * can put it back.
     */
    private boolean allowBuilding;
    private TestWorld world;

    @AfterEach
    void restoreConfig() {
        RoamersMod.CONFIG.allowBuilding = allowBuilding;
    }

    @BeforeEach
    void flatWorldWithoutBuilding() {
        // A fresh world for each test, so blocks and entities from one test are gone in the next.
        world = new TestWorld(12);
        // Read before the write below; in the other order, the saved value would always be false.
        allowBuilding = RoamersMod.CONFIG.allowBuilding;
        RoamersMod.CONFIG.allowBuilding = false;
    }

    /** A roamer at the origin whose land wants wantedBlock, holding 2 of each item (3 planks). */
    private RoamerEntity roamer(Block wantedBlock, Item... items) {
        RoamerEntity roamer = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        // Cleared so that only the items passed in count; anything the spawn put there would throw
        // off the counts asserted later.
        roamer.getInventory().clearContent();
        roamer.getBuilderManager().setBuildingBlock(wantedBlock);
        // Each argument adds its own stack, so a repeated item adds up: roamer(CAMPFIRE, OAK_LOG,
        // OAK_LOG, COAL) gives 4 logs and 2 coal. The 3 planks and 2 sticks are exactly what a
        // wooden pickaxe uses.
        for (Item item : items) roamer.getInventory().addItem(new ItemStack(item, item == Items.OAK_PLANKS ? 3 : 2));
        return roamer;
    }

    private void table(RoamerEntity roamer, BlockPos pos) {
        world.level.setBlockAndUpdate(pos, Blocks.CRAFTING_TABLE.defaultBlockState());
        // Placing the block alone would not tell the roamer where its table is; the field is set
        // directly, so it neither searches for a table nor builds one.
        roamer.craftingTablePos = pos;
    }

    @Test
    void wantingATableItRecordsTheLogsItLacksThenCraftsPlanksAndTheTable() {
        RoamerEntity roamer = roamer(Blocks.CRAFTING_TABLE);
        // With an empty inventory, a few ticks let the AI step pick the table as its wanted item;
        // it then records the logs it lacks, since planks come from logs.
        world.tick(3);
        assertEquals(Items.CRAFTING_TABLE, roamer.getWantedCraftingItem());
        assertTrue(roamer.getCraftingManager().getWantedIngredient().test(new ItemStack(Items.OAK_LOG)));

        roamer.getInventory().addItem(new ItemStack(Items.OAK_LOG, 2));
        assertTrue(world.tickUntil(100, () -> roamer.hasItemsInInventory(Items.CRAFTING_TABLE)));
        // From 2 logs, one is turned into 4 planks and all 4 go into the table: 1 log is left and
        // no planks.
        assertEquals(1, roamer.getInventory().countItem(Items.OAK_LOG));
        assertFalse(roamer.hasItemsInInventory(Items.OAK_PLANKS));
    }

    @Test
    void atItsTableItCraftsPlanksThenSticksThenTheCampfireFromLogs() {
        RoamerEntity roamer = roamer(Blocks.CAMPFIRE, Items.OAK_LOG, Items.OAK_LOG, Items.COAL);
        table(roamer, new BlockPos(1, 64, 1));
        assertTrue(world.tickUntil(400, () -> roamer.hasItemsInInventory(Items.CAMPFIRE)));
        // 4 logs: 1 made 4 planks, 2 planks 4 sticks, then 3 logs, 3 sticks and a coal the campfire.
        assertEquals(0, roamer.getInventory().countItem(Items.OAK_LOG));
        // Worked through: 4 planks minus 2 for sticks leaves 2, 4 sticks minus 3 leaves 1, and 2
        // coal minus 1 leaves 1.
        assertEquals(2, roamer.getInventory().countItem(Items.OAK_PLANKS));
        assertEquals(1, roamer.getInventory().countItem(Items.STICK));
        assertEquals(1, roamer.getInventory().countItem(Items.COAL));
    }

    @Test
    void givenPlanksAndSticksItWalksToItsTableAndCraftsAWoodenPickaxe() {
        RoamerEntity roamer = roamer(null, Items.OAK_PLANKS, Items.STICK);
        BlockPos table = new BlockPos(8, 64, 0);
        table(roamer, table);
        assertTrue(world.tickUntil(600, () -> roamer.hasItemsInInventory(Items.WOODEN_PICKAXE)));
        // The table is 8 blocks east, so the roamer must have walked to within 4 blocks of its
        // centre to craft there.
        assertTrue(table.closerToCenterThan(roamer.position(), 4));
        assertFalse(roamer.hasItemsInInventory(Items.OAK_PLANKS) || roamer.hasItemsInInventory(Items.STICK));
    }

    @Test
    void aTableBrokenOnTheWayEndsTheCrafting() {
        RoamerEntity roamer = roamer(null, Items.OAK_PLANKS, Items.STICK);
        BlockPos table = new BlockPos(8, 64, 0);
        table(roamer, table);
        // The activity turns to crafting while the roamer is still on its way to the table 8
        // blocks off.
        assertTrue(world.tickUntil(200, () -> roamer.getCurrentActivity() == Activity.CRAFTING));
        // The recorded craftingTablePos now points at air; the crafting activity is expected to
        // end within 100 ticks.
        world.level.removeBlock(table, false);
        assertTrue(world.tickUntil(100, () -> roamer.getCurrentActivity() != Activity.CRAFTING));
    }

    @Test
    void aHungryCharacterBakesBreadFromWheat() {
        RoamerEntity roamer = roamer(null);
        roamer.getInventory().addItem(new ItemStack(Items.WHEAT, 3));
        // With hunger set, bread becomes the thing to craft; the 3 wheat make one bread and none
        // are left.
        roamer.setHungerLevel(16);
        assertTrue(world.tickUntil(100, () -> roamer.hasItemsInInventory(Items.BREAD)));
        assertFalse(roamer.hasItemsInInventory(Items.WHEAT));
    }

    /** A second bread recipe (3 hay blocks) is held to its own amount, not the first recipe's. */
    @Test
    void aSecondRecipeForBreadNeedsItsOwnAmount() {
        RoamerEntity roamer = roamer(null, Items.HAY_BLOCK);
        // The recipe is added straight to this roamer's crafting manager, with one ingredient and
        // a matching count of 3.
        roamer.getCraftingManager().RECIPES.add(new RoamersRecipe(List.of(Ingredient.of(Items.HAY_BLOCK)), List.of(3), new ItemStack(Items.BREAD)));
        roamer.setHungerLevel(16);
        // Two hay blocks are below that recipe's 3, so no bread is made and both blocks stay.
        assertFalse(world.tickUntil(100, () -> roamer.hasItemsInInventory(Items.BREAD)));
        assertEquals(2, roamer.getInventory().countItem(Items.HAY_BLOCK));

        roamer.getInventory().addItem(new ItemStack(Items.HAY_BLOCK));
        // The third block reaches the amount, and all 3 are used up.
        assertTrue(world.tickUntil(100, () -> roamer.hasItemsInInventory(Items.BREAD)));
        assertFalse(roamer.hasItemsInInventory(Items.HAY_BLOCK));
    }

    /** The best tier it can make wins; wool armour beats the building block, but only for ARTIC. */
    @Test
    void itWantsTheBestToolThenArmourBeforeTheBuildingBlock() {
        RoamerEntity tools = roamer(Blocks.CHEST, Items.OAK_PLANKS, Items.STICK, Items.COBBLESTONE, Items.COBBLESTONE);
        RoamerEntity artic = roamer(Blocks.CHEST, Items.WHITE_WOOL, Items.WHITE_WOOL, Items.WHITE_WOOL, Items.WHITE_WOOL);
        RoamerEntity plains = roamer(Blocks.CHEST, Items.WHITE_WOOL, Items.WHITE_WOOL, Items.WHITE_WOOL, Items.WHITE_WOOL);
        artic.setRace(Race.ARTIC);
        plains.setRace(Race.PLAINS);
        // One tick is enough for each roamer to choose what it wants.
        world.tick(1);
        assertEquals(Items.STONE_PICKAXE, tools.getWantedCraftingItem());
        // The ARTIC and PLAINS roamers each hold 8 wool; only ARTIC puts armour ahead of its
        // chest.
        assertInstanceOf(ArmorItem.class, artic.getWantedCraftingItem());
        assertEquals(Items.CHEST, plains.getWantedCraftingItem());
    }
}
