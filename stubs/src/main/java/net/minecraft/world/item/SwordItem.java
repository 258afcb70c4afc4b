// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.21.1): a tiered weapon.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
