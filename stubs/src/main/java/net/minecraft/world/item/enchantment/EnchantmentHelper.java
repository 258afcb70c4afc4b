// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft 1.21.1): random enchanting as on an enchanting table.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    private static final TagKey<Enchantment> IN_ENCHANTING_TABLE =
            TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("in_enchanting_table"));

    /**
     * Enchants {@code stack} at enchanting power {@code level}, choosing from {@code possible}
     * (or from the enchanting-table enchantments when absent). A book becomes an enchanted book
     * holding the enchantments as stored enchantments.
     */
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registryAccess,
                                        Optional<? extends HolderSet<Enchantment>> possible) {
        Stream<Holder<Enchantment>> candidates = possible.<Stream<Holder<Enchantment>>>map(HolderSet::stream).orElseGet(() -> {
            Registry<Enchantment> registry = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
            return registry.stream().map(registry::wrapAsHolder).filter(holder -> holder.is(IN_ENCHANTING_TABLE));
        });
        return enchantItem(random, stack, level, candidates);
    }

    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, Stream<Holder<Enchantment>> candidates) {
        List<EnchantmentInstance> chosen = selectEnchantment(random, stack, level, candidates);
        if (stack.is(Items.BOOK)) {
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK, stack.getCount());
            ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            chosen.forEach(instance -> stored.upgrade(instance.enchantment(), instance.level()));
            book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
            return book;
        }
        chosen.forEach(instance -> stack.enchant(instance.enchantment(), instance.level()));
        return stack;
    }

    /**
     * Rolls the enchantments: the power is raised by the item's enchantability and varied by ±15%,
     * one weighted pick is made from the enchantments whose cost window holds the power, then more
     * compatible picks follow while a d50 roll stays at or below the (halving) power.
     */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int level,
                                                              Stream<Holder<Enchantment>> candidates) {
        List<EnchantmentInstance> chosen = new ArrayList<>();
        int enchantability = stack.getItem().getEnchantmentValue();
        if (enchantability <= 0) {
            return chosen;
        }
        int power = level + 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1);
        float spread = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        power = Math.max(1, Math.round(power + power * spread));
        List<EnchantmentInstance> pool = getAvailableEnchantmentResults(power, stack, candidates);
        while (!pool.isEmpty()) {
            EnchantmentInstance pick = weightedPick(random, pool);
            chosen.add(pick);
            if (random.nextInt(50) > power) {
                break;
            }
            pool.removeIf(instance -> !Enchantment.areCompatible(pick.enchantment(), instance.enchantment()));
            power /= 2;
        }
        return chosen;
    }

    /** For each candidate that fits the item (any, for a book): its highest level whose cost window holds {@code power}. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int power, ItemStack stack, Stream<Holder<Enchantment>> candidates) {
        boolean book = stack.is(Items.BOOK);
        List<EnchantmentInstance> list = new ArrayList<>();
        candidates.filter(holder -> book || holder.value().isSupportedItem(stack)).forEach(holder -> {
            Enchantment enchantment = holder.value();
            for (int lvl = enchantment.getMaxLevel(); lvl >= enchantment.getMinLevel(); lvl--) {
                if (power >= enchantment.getMinCost(lvl) && power <= enchantment.getMaxCost(lvl)) {
                    list.add(new EnchantmentInstance(holder, lvl));
                    break;
                }
            }
        });
        return list;
    }

    private static EnchantmentInstance weightedPick(RandomSource random, List<EnchantmentInstance> pool) {
        int total = 0;
        for (EnchantmentInstance instance : pool) {
            total += instance.enchantment().value().getWeight();
        }
        int roll = random.nextInt(Math.max(1, total));
        for (EnchantmentInstance instance : pool) {
            roll -= instance.enchantment().value().getWeight();
            if (roll < 0) {
                return instance;
            }
        }
        return pool.get(pool.size() - 1);
    }
}
