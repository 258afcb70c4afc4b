// Stand-in for net.minecraftforge.common.ForgeHooks (Forge 52): here only the furnace fuel lookup.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    /** Burn time in ticks of single items, by item id (the vanilla fuel list). */
    private static final Map<String, Integer> ITEM_FUEL = Map.ofEntries(
            Map.entry("lava_bucket", 20000), Map.entry("coal_block", 16000), Map.entry("dried_kelp_block", 4001),
            Map.entry("blaze_rod", 2400), Map.entry("coal", 1600), Map.entry("charcoal", 1600),
            Map.entry("crafting_table", 300), Map.entry("chest", 300), Map.entry("trapped_chest", 300),
            Map.entry("bookshelf", 300), Map.entry("lectern", 300), Map.entry("jukebox", 300), Map.entry("note_block", 300),
            Map.entry("ladder", 300), Map.entry("bow", 300), Map.entry("crossbow", 300), Map.entry("fishing_rod", 300),
            Map.entry("composter", 300), Map.entry("barrel", 300), Map.entry("cartography_table", 300),
            Map.entry("fletching_table", 300), Map.entry("smithing_table", 300), Map.entry("loom", 300),
            Map.entry("wooden_sword", 200), Map.entry("wooden_shovel", 200), Map.entry("wooden_pickaxe", 200),
            Map.entry("wooden_axe", 200), Map.entry("wooden_hoe", 200),
            Map.entry("stick", 100), Map.entry("bowl", 100), Map.entry("dead_bush", 100), Map.entry("azalea", 100),
            Map.entry("flowering_azalea", 100), Map.entry("bamboo", 50), Map.entry("scaffolding", 50));

    /** Burn time of whole item tags, checked in this order after the single items. */
    private static final Map<TagKey<Item>, Integer> TAG_FUEL = new LinkedHashMap<>();

    static {
        tag("boats", 1200);
        tag("hanging_signs", 800);
        tag("logs", 300);
        tag("planks", 300);
        tag("wooden_stairs", 300);
        tag("wooden_trapdoors", 300);
        tag("wooden_pressure_plates", 300);
        tag("wooden_fences", 300);
        tag("fence_gates", 300);
        tag("banners", 300);
        tag("signs", 200);
        tag("wooden_doors", 200);
        tag("wooden_slabs", 150);
        tag("wool", 100);
        tag("wooden_buttons", 100);
        tag("saplings", 100);
        tag("wool_carpets", 67);
    }

    private static void tag(String path, int ticks) {
        TAG_FUEL.put(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(path)), ticks);
    }

    /** Ticks one item of the stack burns in a furnace; 0 if it is no fuel. */
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.isEmpty()) return 0;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id != null && id.getNamespace().equals("minecraft")) {
            Integer ticks = ITEM_FUEL.get(id.getPath());
            if (ticks != null) return ticks;
        }
        for (Map.Entry<TagKey<Item>, Integer> e : TAG_FUEL.entrySet()) {
            if (stack.is(e.getKey())) return e.getValue();
        }
        return 0;
    }
}
