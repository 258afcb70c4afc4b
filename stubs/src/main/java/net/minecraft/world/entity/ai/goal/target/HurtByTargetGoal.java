// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (Minecraft 1.21.1): targets whoever last hurt the mob, optionally alerting others.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight().ignoreInvisibilityTesting();
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    @Nullable private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    /** A new hit by an attacker not of an ignored class that may be attacked. */
    @Override
    public boolean canUse() {
        int hurtTime = mob.getLastHurtByMobTimestamp();
        LivingEntity attacker = mob.getLastHurtByMob();
        if (hurtTime == timestamp || attacker == null) {
            return false;
        }
        // This stub has no universal anger check; in Minecraft canUse also returns false for a
        // player attacker while the universalAnger game rule is on.
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return canAttack(attacker, HURT_BY_TARGETING);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        unseenMemoryTicks = 300;
        if (alertSameType) {
            alertOthers();
        }
        super.start();
    }

    /** Sets the attacker as target of nearby mobs of the same class that have none. */
    protected void alertOthers() {
        double range = getFollowDistance();
        AABB area = new AABB(mob.getX(), mob.getY(), mob.getZ(), mob.getX() + 1.0, mob.getY() + 1.0, mob.getZ() + 1.0).inflate(range, 10.0, range);
        LivingEntity attacker = mob.getLastHurtByMob();
        for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), area, e -> true)) {
            // This stub alerts any mob of the same class; in Minecraft, when the hurt mob is
            // tamable, only mobs with the same owner are alerted.
            if (other == mob || other.getTarget() != null || attacker == null || other.isAlliedTo(attacker)) {
                continue;
            }
            boolean ignored = false;
            if (toIgnoreAlert != null) {
                for (Class<?> c : toIgnoreAlert) {
                    if (other.getClass() == c) {
                        ignored = true;
                        break;
                    }
                }
            }
            if (!ignored) {
                alertOther(other, attacker);
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.setTarget(target);
    }
}
