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
    /** Burn time in ticks of single items, by item id (the vanilla fuel list, for the items the stand-in has). */
    private static final Map<String, Integer> ITEM_FUEL = Map.ofEntries(
            Map.entry("coal", 1600), Map.entry("charcoal", 1600), Map.entry("crafting_table", 300), Map.entry("chest", 300),
            Map.entry("bow", 300), Map.entry("fishing_rod", 300), Map.entry("wooden_sword", 200), Map.entry("wooden_shovel", 200),
            Map.entry("wooden_pickaxe", 200), Map.entry("wooden_axe", 200), Map.entry("wooden_hoe", 200), Map.entry("stick", 100));

    /** Burn time of whole item tags (those with members here), checked in this order after the single items. */
    private static final Map<TagKey<Item>, Integer> TAG_FUEL = new LinkedHashMap<>();

    static {
        tag("logs", 300);
        tag("planks", 300);
        tag("wooden_stairs", 300);
        tag("wooden_fences", 300);
        tag("fence_gates", 300);
        tag("signs", 200);
        tag("wooden_doors", 200);
        tag("wooden_slabs", 150);
        tag("wool", 100);
        tag("saplings", 100);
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
