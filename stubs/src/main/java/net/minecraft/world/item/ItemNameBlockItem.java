// Stand-in for net.minecraft.world.item.ItemNameBlockItem (Minecraft 1.21.1): a block item named after the item, not the block (seeds, carrots …).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
