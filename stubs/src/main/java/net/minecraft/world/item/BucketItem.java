// Stand-in for net.minecraft.world.item.BucketItem (Minecraft 1.21.1): a bucket holding one fluid (empty for the plain bucket).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    /** Forge: the fluid in this bucket. */
    public Fluid getFluid() {
        return content;
    }
}
