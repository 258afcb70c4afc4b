// Stand-in for net.minecraft.server.ReloadableServerRegistries (Minecraft 1.21.1): the server's reloadable registries (here: loot tables).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.VanillaLoot;

public class ReloadableServerRegistries {
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        /** The table registered under the key, else the stand-in's built-in vanilla rule, else LootTable.EMPTY. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            LootTable table = lootTables.get(key);
            return table != null ? table : VanillaLoot.get(key);
        }
    }
}
