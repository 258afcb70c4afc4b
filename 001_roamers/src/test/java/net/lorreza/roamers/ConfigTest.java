/*
 * Checks config loading against edits made to config.json on disk. A valid partial file is read
 * and filled out with defaults, a file with a wrongly typed value falls back to defaults and stays
 * untouched, a broken recipes.json stays untouched, and a deleted file is written anew with
 * defaults.
 */
package net.lorreza.roamers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void editedFileIsReadBackABrokenOneKeptWithDefaultsInUseAndAMissingOneWritten() throws Exception {
        Files.createDirectories(TestWorld.configDir());
        // The mod's own config is read when Config is first used; let that happen before the file is edited.
        Config.getInstance();
        Path file = TestWorld.configDir().resolve("config.json");

        // Only two keys are given; every other setting must come from its default.
        Files.writeString(file, "{\"allowFishing\": false, \"farmingRange\": 7}");
        Config edited = Config.loadOrWrite();
        assertFalse(edited.allowFishing);
        assertEquals(7, edited.farmingRange);
        // Missing keys are written back with their defaults.
        assertTrue(Files.readString(file).contains("\"allowMining\": true"));

        Files.writeString(file, "{\"allowFishing\": false, \"farmingRange\": \"far\"}");
        Config reset = Config.loadOrWrite();
        // The file's false for allowFishing is ignored: one badly typed value makes the whole file
        // fall back to defaults, not just that key.
        assertTrue(reset.allowFishing);
        assertEquals("{\"allowFishing\": false, \"farmingRange\": \"far\"}", Files.readString(file), "left for the user to fix");

        Path recipes = TestWorld.configDir().resolve("recipes.json");
        Files.writeString(recipes, "{\"craftingRecipes\": ");
        RecipeConfig.loadOrWrite();
        assertEquals("{\"craftingRecipes\": ", Files.readString(recipes));
        Files.delete(recipes);

        Files.delete(file);
        // 3 is the default farmingRange, and the new file must contain it.
        assertEquals(3, Config.loadOrWrite().farmingRange);
        assertTrue(Files.readString(file).contains("\"farmingRange\": 3"));
    }
}
