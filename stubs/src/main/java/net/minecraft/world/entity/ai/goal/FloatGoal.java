// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal (Minecraft 1.21.1): keeps a mob afloat by jumping while in deep water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    /** In water deeper than 0.4 blocks (0.2 for small mobs). */
    @Override
    public boolean canUse() {
        double threshold = mob.getEyeHeight() < 0.4 ? 0.2 : 0.4;
        return mob.isInWater() && mob.getFluidHeightInWater() > threshold;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (mob.getRandom().nextFloat() < 0.8F) {
            mob.getJumpControl().jump();
        }
    }
}
