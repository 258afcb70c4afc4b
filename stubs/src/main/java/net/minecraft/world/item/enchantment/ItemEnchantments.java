// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (Minecraft 1.21.1): the enchantments (and levels) on a stack.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Wraps a map from enchantment holder to level; the codec here reads only the flat id-to-level map
 * and always sets showInTooltip to true, whereas the game's codec also accepts an object with a
 * levels map and a show_in_tooltip flag.
 */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>(), true);

    /** An enchantment id of the enchantment registry. */
    private static final Codec<Holder<Enchantment>> ENCHANTMENT_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> BuiltInRegistries.registry(Registries.ENCHANTMENT).getHolder(ResourceKey.create(Registries.ENCHANTMENT, id))
                    .<DataResult<Holder<Enchantment>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown enchantment: " + id)),
            holder -> holder.unwrapKey().orElseThrow().location());

    /** {"minecraft:sharpness": 3, ...} */
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(ENCHANTMENT_CODEC, Codec.intRange(1, 255)).xmap(
            map -> new ItemEnchantments(new Object2IntOpenHashMap<>(map), true),
            enchantments -> Collections.unmodifiableMap(enchantments.enchantments));

    final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;
    final boolean showInTooltip;

    /**
     * The game's constructor throws for any level below 0 or above 255; this one stores the map as
     * given without checking.
     */
    ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> enchantments, boolean showInTooltip) {
        this.enchantments = enchantments;
        this.showInTooltip = showInTooltip;
    }

    public Set<Holder<Enchantment>> keySet() {
        return Collections.unmodifiableSet(enchantments.keySet());
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return Collections.unmodifiableSet(enchantments.object2IntEntrySet());
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ItemEnchantments e && showInTooltip == e.showInTooltip && enchantments.equals(e.enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode() * 31 + (showInTooltip ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ItemEnchantments{enchantments=" + enchantments + "}";
    }

    public static class Mutable {
        private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments = new Object2IntOpenHashMap<>();
        private final boolean showInTooltip;

        public Mutable(ItemEnchantments from) {
            this.enchantments.putAll(from.enchantments);
            this.showInTooltip = from.showInTooltip;
        }

        /** Raises the level to {@code level} if that is higher. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > 0) {
                enchantments.merge(enchantment, Math.min(level, 255), Integer::max);
            }
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new Object2IntOpenHashMap<>(enchantments), showInTooltip);
        }
    }
}
