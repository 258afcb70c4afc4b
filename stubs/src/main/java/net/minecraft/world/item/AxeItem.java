// Stand-in for net.minecraft.world.item.AxeItem (Minecraft 1.21.1): digger for #minecraft:mineable/axe (log stripping is not modelled).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
