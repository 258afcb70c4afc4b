// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft 1.21.1): rolls items; the stand-in's tables are rules written in code.
package net.minecraft.world.level.storage.loot;

import java.util.function.Consumer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable((params, random, output) -> {
    });

    /** One roll of the table: puts the generated stacks into output. */
    @FunctionalInterface
    public interface Rule {
        void generate(LootParams params, RandomSource random, Consumer<ItemStack> output);
    }

    private final Rule rule;

    public LootTable(Rule rule) {
        this.rule = rule;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        rule.generate(params, params.getLevel().getRandom(), stack -> {
            if (!stack.isEmpty()) {
                items.add(stack);
            }
        });
        return items;
    }
}
