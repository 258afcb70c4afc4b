// Stand-in for net.minecraft.world.item.component.ItemLore (Minecraft 1.21.1): tooltip lines of a stack.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    /** Lines are kept as their plain text in saves. */
    public static final Codec<ItemLore> CODEC = Codec.STRING.listOf().xmap(
            strings -> new ItemLore(strings.stream().map(s -> (Component) Component.literal(s)).toList()),
            lore -> lore.lines().stream().map(Component::getString).toList());

    public ItemLore(List<Component> lines) {
        this(List.copyOf(lines), List.copyOf(lines));
    }
}
