// Stand-in for net.minecraft.world.item.ArmorItem (Minecraft 1.21.1): wearable armor of a material for one equipment slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    /**
     * Unlike the game, builds no armor or toughness attribute modifiers from the material.
     */
    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public EquipmentSlot getEquipmentSlot() {
        return type.getSlot();
    }

    public Holder<ArmorMaterial> getMaterial() {
        return material;
    }

    public int getDefense() {
        return material.value().getDefense(type);
    }

    @Override
    public int getEnchantmentValue() {
        return material.value().enchantmentValue();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11),
        CHESTPLATE(EquipmentSlot.CHEST, 16),
        LEGGINGS(EquipmentSlot.LEGS, 15),
        /**
         * The game's BODY type, for animal armor, is absent here.
         */
        BOOTS(EquipmentSlot.FEET, 13);

        private final EquipmentSlot slot;
        private final int durability;

        Type(EquipmentSlot slot, int durability) {
            this.slot = slot;
            this.durability = durability;
        }

        /** Durability of this piece for a material's durability multiplier. */
        public int getDurability(int multiplier) {
            return durability * multiplier;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }
    }
}
