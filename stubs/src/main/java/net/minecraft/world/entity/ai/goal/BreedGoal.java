// Stand-in for net.minecraft.world.entity.ai.goal.BreedGoal (Minecraft 1.21.1): an animal in love walks to a partner in love and breeds.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final Class<? extends Animal> partnerClass;
    private final double speedModifier;
    @Nullable protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this(animal, speedModifier, animal.getClass());
    }

    public BreedGoal(Animal animal, double speedModifier, Class<? extends Animal> partnerClass) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.partnerClass = partnerClass;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) {
            return false;
        }
        partner = getFreePartner();
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return partner != null && partner.isAlive() && partner.isInLove() && loveTime < 60 && !partner.isPanicking();
    }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    /** Walks to the partner; after 60 ticks close together the two breed. */
    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner, 10.0F, animal.getMaxHeadXRot());
        animal.getNavigation().moveTo(partner, speedModifier);
        loveTime++;
        if (loveTime >= adjustedTickDelay(60) && animal.distanceToSqr(partner) < 9.0) {
            breed();
        }
    }

    @Nullable
    private Animal getFreePartner() {
        Animal best = null;
        double bestDistance = Double.MAX_VALUE;
        // This stub takes every entity of the partner class inside the box. Minecraft runs this
        // query through non-combat targeting conditions with a range of 8 that ignore line of
        // sight, so the game also applies the checks of those conditions, such as that 8-block
        // range, which this stub skips.
        for (Animal other : animal.level().getEntitiesOfClass(partnerClass, animal.getBoundingBox().inflate(8.0))) {
            if (animal.canMate(other) && !other.isPanicking() && animal.distanceToSqr(other) < bestDistance) {
                best = other;
                bestDistance = animal.distanceToSqr(other);
            }
        }
        return best;
    }

    protected void breed() {
        animal.spawnChildFromBreeding((ServerLevel) animal.level(), partner);
    }
}
