package net.lorreza.roamers.item;

import net.minecraft.world.item.Item;

/**
 * The baby bundle; it serves as the icon of the mod's creative tab.
 */
public class BabyBundleItem extends Item {

    public BabyBundleItem(Properties properties) {
        super(properties);
    }
}
