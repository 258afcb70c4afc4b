/*
 * Spawns a bandit in a small test world among villagers, a roamer, a player or a chest, then ticks
 * the world until the expected behaviour shows, failing with the named step if it never does. Each
 * test gets its own world through the field, and every bandit starts at the origin with an emptied
 * inventory. The target test runs in stages: a villager, then a roamer, then a player once the
 * roamer is discarded. The chest tests check what ends up in the bandit and what lands as items
 * around the broken chest.
 */
package net.lorreza.roamers.social;

import static net.lorreza.roamers.social.Social.roamer;
import static net.lorreza.roamers.social.Social.staysNear;
import static net.lorreza.roamers.social.Social.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

/** Bandits go for villagers, roamers and players, and rob chests of food and treasure. */
class BanditTest {
    final TestWorld world = new TestWorld(16);

    BanditEntity bandit() {
        BanditEntity bandit = world.spawn(RoamersModEntities.BANDIT.get(), new BlockPos(0, 64, 0));
        // Clearing the inventory makes the counts asserted later equal exactly what the bandit
        // took.
        bandit.getInventory().removeAllItems();
        return bandit;
    }

    @Test
    void aBanditGoesForVillagersThenRoamersThenPlayers() {
        BanditEntity bandit = bandit();
        Villager villager = world.spawn(EntityType.VILLAGER, new BlockPos(6, 64, 0));
        until(world, 200, "villager targeted", () -> bandit.getTarget() == villager);
        RoamerEntity roamer = roamer(world, -6, 0, true, false);
        until(world, 200, "roamer targeted", () -> bandit.getTarget() == roamer);
        roamer.discard();
        ServerPlayer alex = world.player("Alex", new BlockPos(0, 64, 8));
        // Before each tick Alex is put 2 blocks beside the bandit whenever he is more than 8
        // blocks from it, so a chase never leaves him out of reach.
        Runnable alexNear = staysNear(alex, bandit, 8);
        until(world, 200, "player targeted", () -> bandit.getTarget() == alex, alexNear);
        until(world, 400, "player hit", () -> alex.getLastHurtByMob() == bandit, alexNear);
    }

    @Test
    void aBanditTakesFoodAndTreasureFromAChestThenBreaksIt() {
        BlockPos at = new BlockPos(3, 64, 0);
        world.level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) world.level.getBlockEntity(at);
        chest.setItem(0, new ItemStack(Items.COBBLESTONE, 5));
        chest.setItem(1, new ItemStack(Items.BREAD, 4));
        chest.setItem(2, new ItemStack(Items.DIAMOND));
        BanditEntity bandit = bandit();
        // The wait ends when the chest block is gone; by then the bandit must hold the 4 bread and
        // the 1 diamond but not the cobblestone.
        until(world, 400, "chest broken", () -> !world.level.getBlockState(at).is(Blocks.CHEST));
        assertEquals(4, bandit.getAmountOfItems(Items.BREAD));
        assertEquals(1, bandit.getAmountOfItems(Items.DIAMOND));
        // An ItemStack prints as its count then its item name, so the chest block and the 5
        // cobblestone left behind show up as these strings among items within 3 blocks.
        List<String> dropped = world.level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(3)).stream().map(e -> e.getItem().toString()).toList();
        assertTrue(dropped.containsAll(List.of("1 chest", "5 cobblestone")), dropped.toString());
    }

    /** The last free slot takes the diamond, the bread stack has room for 4 of the 10 loaves: 6 stay in the chest. */
    @Test
    void whatABanditHasNoRoomForStaysInTheChest() {
        BlockPos at = new BlockPos(3, 64, 0);
        world.level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) world.level.getBlockEntity(at);
        chest.setItem(0, new ItemStack(Items.DIAMOND));
        chest.setItem(1, new ItemStack(Items.BREAD, 10));
        BanditEntity bandit = bandit();
        bandit.getInventory().setItem(0, new ItemStack(Items.BREAD, 60));
        // Puts one cobblestone in every slot but the first and the last, leaving exactly one free
        // slot.
        for (int i = 1; i < bandit.getInventory().getContainerSize() - 1; i++) bandit.getInventory().setItem(i, new ItemStack(Items.COBBLESTONE));
        until(world, 400, "chest broken", () -> !world.level.getBlockState(at).is(Blocks.CHEST));
        assertEquals(64, bandit.getAmountOfItems(Items.BREAD));
        List<String> dropped = world.level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(3)).stream().map(e -> e.getItem().toString()).toList();
        assertTrue(dropped.contains("6 bread"), dropped.toString());
    }
}
