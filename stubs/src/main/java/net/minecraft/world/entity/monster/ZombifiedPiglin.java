// Stand-in for net.minecraft.world.entity.monster.ZombifiedPiglin (Minecraft 1.21.1): neutral zombie that only fights back.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.createAttributes().add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.ATTACK_DAMAGE, 5.0);
    }

    /**
     * Vanilla also spreads anger to nearby zombified piglins, while this stub only retaliates.
     */
    @Override
    protected void addTargetGoals() {
    }
}
