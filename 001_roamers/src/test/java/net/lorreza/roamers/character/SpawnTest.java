/*
 * Covers how characters come into being. It checks using a spawn egg, race by biome, names from
 * the race lists, starting gear in inventory and armour slots, bandit despawning, and loading
 * start-gear files from every data namespace. Its static helpers GROUND, AT, setBiome, names and
 * contents are shared with the other character and identity tests.
 */
package net.lorreza.roamers.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.data.StartingGear;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.AbstractCharacter.Race;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Characters set up as they spawn, with their starting gear. */
class SpawnTest {
    /**
     * GROUND is the floor block at y 63, and characters stand at AT just above it.
     */
    static final BlockPos GROUND = new BlockPos(0, 63, 0), AT = GROUND.above();

    /** A player next to GROUND uses the egg on its top face. */
    static <T extends Entity> T useEgg(TestWorld world, Item egg, Class<T> type) {
        ServerPlayer player = world.player("Alex", AT.east(2));
        ItemStack stack = new ItemStack(egg);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Clicks the top face of GROUND at its centre with the egg held by a player two blocks
        // east of AT.
        stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(GROUND), Direction.UP, GROUND, false)));
        assertTrue(stack.isEmpty());
        // Exactly one entity of the requested type must appear within 4 blocks of the ground
        // block, and the egg stack must have been used up.
        List<T> spawned = world.level.getEntitiesOfClass(type, new AABB(GROUND).inflate(4));
        assertEquals(1, spawned.size());
        return spawned.get(0);
    }

    static void setBiome(TestWorld world, ResourceKey<Biome> biome) {
        world.level.setBiome(BuiltInRegistries.registry(Registries.BIOME).getHolderOrThrow(biome));
    }

    static List<String> names(AbstractCharacter chr) {
        // Reads names.json from the classpath on each call. The key is the race in lower case plus
        // the sex, so a female desert character reads "desert_female".
        Map<?, ?> all = new Gson().fromJson(new InputStreamReader(RoamersMod.class.getClassLoader().getResourceAsStream("names.json")), Map.class);
        return (List<String>) all.get(chr.getRace().name().toLowerCase() + (chr.isMale() ? "_male" : "_female"));
    }

    static String contents(Container inv) {
        List<String> out = new ArrayList<>();
        // Lists each non-empty slot in slot order as "count item path", for example "4 bread", so
        // the expected strings depend on slot order.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty()) out.add(s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()).getPath());
        }
        return String.join(", ", out);
    }

    @Test
    void roamerEggInTheDesertMakesANamedDesertRoamerWithLandAndGear() {
        TestWorld world = new TestWorld(6);
        setBiome(world, Biomes.DESERT);
        RoamerEntity roamer = useEgg(world, RoamersModItems.ROAMER.get(), RoamerEntity.class);
        assertEquals(AT, roamer.blockPosition());
        assertEquals(Race.DESERT, roamer.getRace());
        assertTrue(names(roamer).contains(roamer.getCustomName().getString()));
        assertEquals(3, roamer.getGenes().getHairStyle());
        assertEquals(AT, roamer.getLand().center);
        assertEquals("1 campfire, 1 crafting_table, 1 wooden_axe, 1 wooden_pickaxe, 4 bread, 8 oak_log", contents(roamer.getInventory()));
    }

    @Test
    void childInAnUntaggedBiomeIsPlainsWithChildGearAndOnlyBanditsIgnoreTheGearSwitch() {
        TestWorld world = new TestWorld(6);
        setBiome(world, Biomes.FOREST);
        RoamerEntity child = RoamersModEntities.ROAMER.get().create(world.level);
        child.setBaby(true);
        child.moveTo(AT, 0, 0);
        // Runs the spawn setup directly for a baby. Forest is not a roamer biome, so the child
        // falls back to plains with the child gear.
        child.finalizeSpawn(world.level, world.level.getCurrentDifficultyAt(AT), MobSpawnType.SPAWN_EGG, null);
        assertEquals(Race.PLAINS, child.getRace());
        assertEquals("2 bread", contents(child.getInventory()));

        // With spawn items off, a roamer spawns empty-handed while a bandit still gets its sword
        // and food. The flag is set back to true afterwards.
        RoamersMod.CONFIG.addItemsOnSpawn = false;
        try {
            assertEquals("", contents(world.spawn(RoamersModEntities.ROAMER.get(), AT).getInventory()));
            assertTrue(contents(world.spawn(RoamersModEntities.BANDIT.get(), AT).getInventory()).startsWith("1 stone_sword, 4 cooked_beef"));
        } finally {
            RoamersMod.CONFIG.addItemsOnSpawn = true;
        }
    }

    @Test
    void banditEggGivesARedNamedArmedBanditThatDespawnsWhenAlone() {
        TestWorld world = new TestWorld(6);
        setBiome(world, Biomes.SAVANNA);
        BanditEntity bandit = useEgg(world, RoamersModItems.BANDIT.get(), BanditEntity.class);
        String name = bandit.getCustomName().getString();
        // "§c" is the game's red formatting code, and the name after those two characters must be
        // in the race's list.
        assertTrue(name.startsWith("§c") && names(bandit).contains(name.substring(2)), name);
        assertEquals(Race.SAVANNA, bandit.getRace());
        assertEquals(48000, bandit.getAge());
        assertTrue(bandit.getItemBySlot(EquipmentSlot.CHEST).is(Items.LEATHER_CHESTPLATE));
        bandit.getItemBySlot(EquipmentSlot.CHEST).setDamageValue(30);
        // Damaging one bandit's chestplate leaves a newly spawned bandit's at 0, so each spawn
        // gets its own chestplate.
        assertEquals(0, world.spawn(RoamersModEntities.BANDIT.get(), AT).getItemBySlot(EquipmentSlot.CHEST).getDamageValue(), "its own chestplate");
        assertTrue(contents(bandit.getInventory()).startsWith("1 stone_sword, 4 cooked_beef"));
        assertNull(bandit.getLand());

        // With age 0 and the only player moved 40 blocks away on both axes, one tick removes the
        // bandit.
        bandit.setAge(0);
        world.level.players().get(0).moveTo(40, 64, 40);
        world.tick(1);
        assertTrue(bandit.isRemoved());

        int treasures = 0;
        for (int i = 0; i < 40; i++) {
            ItemStack extra = world.spawn(RoamersModEntities.BANDIT.get(), AT).getInventory().getItem(2);
            if (!extra.isEmpty()) treasures++;
            assertTrue(extra.isEmpty() || extra.is(AbstractCharacter.TREASURES), extra.toString());
        }
        // At one in four, 40 spawns should give about 10 treasures. The assertion allows 1 to 24,
        // which fails only on none at all or far too many.
        assertTrue(treasures > 0 && treasures < 25, "one in four has a treasure: " + treasures);
    }

    @Test
    void gearLoadsFromEveryNamespaceSkippingUnderscoreAndBrokenFiles() {
        // Building a test world loads the data that fills BUILT_IN_STARTING_GEARS.
        new TestWorld(1);
        List<String> loaded = StartingGear.BUILT_IN_STARTING_GEARS.stream().map(g -> g.type() + " " + g.race() + " " + g.isChild()).toList();
        // 5 shipped per race (roamer, bandit and descendant; roamer and descendant children too)
        assertEquals(8 * 5 + 1, loaded.size());
        // data/roamers_test/start_gear/: cave_bandit is read, _cave_roamer skipped, broken logged.
        assertTrue(loaded.contains("BANDIT CAVE false"));
        assertFalse(loaded.contains("ROAMER CAVE false"));
    }
}
