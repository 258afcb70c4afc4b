// Stand-in for net.minecraft.world.entity.monster.piglin.PiglinAi (Minecraft 1.21.1): piglin rules (gold armor makes piglins neutral).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;

public class PiglinAi {
    /** True when any armor piece is made of gold. */
    public static boolean isWearingGold(LivingEntity entity) {
        for (ItemStack stack : entity.getArmorSlots()) {
            if (stack.getItem() instanceof ArmorItem armor && armor.getMaterial().value() == ArmorMaterials.GOLD.value()) {
                return true;
            }
        }
        return false;
    }
}
