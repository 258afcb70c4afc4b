// Stand-in for net.minecraftforge.common.Tags (Forge 52): Forge's common tags; membership is filled by the content classes (Items) and data.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Tags {
    public static class Items {
        public static final TagKey<Item> ARMORS = tag("armors");
        public static final TagKey<Item> ARMORS_HELMETS = tag("armors/helmets");
        public static final TagKey<Item> ARMORS_CHESTPLATES = tag("armors/chestplates");
        public static final TagKey<Item> ARMORS_LEGGINGS = tag("armors/leggings");
        public static final TagKey<Item> ARMORS_BOOTS = tag("armors/boots");
        public static final TagKey<Item> RAW_MATERIALS = tag("raw_materials");
        public static final TagKey<Item> TOOLS = tag("tools");

        private static TagKey<Item> tag(String name) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("forge", name));
        }
    }
}
