// Stand-in for net.minecraft.world.entity.monster.piglin.AbstractPiglin (Minecraft 1.21.1): base of piglins (hostile unless the target wears gold).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.HostileGoals;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        HostileGoals.register(this);
    }
}
