// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (Forge 52): a spawn egg whose entity type is resolved lazily from a supplier.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    /** The entity type, asked of the supplier on each use (the type may be registered after the egg). */
    @Override
    public EntityType<?> getType(ItemStack stack) {
        return typeSupplier.get();
    }
}
