/*
 * Boots the mod into a test world and checks that its entities, items, menu and recipe serializer
 * are registered under the roamers namespace, that default attributes exist for the roamer, and
 * that config setup ran and wrote its files to disk.
 */
package net.lorreza.roamers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModMenus;
import net.lorreza.roamers.init.RoamersModRecipes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

class BootTest {
    @Test
    void loaderRegistersTheModAndRunsItsSetup() {
        // Building a TestWorld loads the mod and starts a server; radius 2 lays a small 5×5 floor,
        // which is enough because nothing is spawned here.
        new TestWorld(2);
        for (String id : new String[] {"roamer", "bandit", "player_descendant"}) {
            assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.fromNamespaceAndPath("roamers", id)), id);
        }
        for (String id : new String[] {"wool_helmet", "wool_chestplate", "wool_leggings", "wool_boots", "land_assignment", "roamer_spawn_egg", "bandit_spawn_egg", "baby_bundle"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("roamers", id)), id);
        }
        // The holder and a lookup by id must give the same menu type, which shows the registration
        // went through.
        assertEquals(RoamersModMenus.CHARACTER_INVENTORY.get(), BuiltInRegistries.MENU.get(ResourceLocation.fromNamespaceAndPath("roamers", "character_inventory")));
        assertEquals(RoamersModRecipes.ROAMERS_RECIPE.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.fromNamespaceAndPath("roamers", "roamers_crafting")));
        // A base health of 20 can be read only if the roamer's attribute supplier was registered.
        assertEquals(20.0, DefaultAttributes.getSupplier(RoamersModEntities.ROAMER.get()).getBaseValue(Attributes.MAX_HEALTH));
        assertNotNull(RoamersMod.CONFIG);
        // Both files must exist once boot has finished, so setup has to write them when they are
        // absent.
        assertTrue(Files.isRegularFile(TestWorld.configDir().resolve("config.json")));
        assertTrue(Files.isRegularFile(TestWorld.configDir().resolve("info.txt")));
    }
}
