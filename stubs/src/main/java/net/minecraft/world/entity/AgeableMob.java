// Stand-in for net.minecraft.world.entity.AgeableMob (Minecraft 1.21.1): a mob with an age (negative = baby) that grows up over time.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;
    protected int age;
    protected int forcedAge;
    protected int forcedAgeTimer;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return age;
    }

    /** Sets the age; crossing from baby to adult or back calls {@link #ageBoundaryReached()}. */
    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        if (old < 0 && age >= 0 || old >= 0 && age < 0) {
            ageBoundaryReached();
        }
    }

    public void ageUp(int seconds, boolean forced) {
        int newAge = getAge() + seconds * 20;
        if (newAge > 0) newAge = 0;
        int gained = newAge - getAge();
        setAge(newAge);
        if (forced) {
            forcedAge += gained;
            if (forcedAgeTimer == 0) forcedAgeTimer = 40;
        }
        if (getAge() == 0) setAge(forcedAge);
    }

    @Override
    public boolean isBaby() {
        return getAge() < 0;
    }

    public void setBaby(boolean baby) {
        setAge(baby ? BABY_START_AGE : 0);
    }

    /** Size follows the age. */
    protected void ageBoundaryReached() {
        // In the game the resize comes from the synced baby flag's update hook, and this method
        // only dismounts a grown-up from a boat without room for it.
        refreshDimensions();
    }

    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) {
        return (int) (ticksUntilAdult / 20 * 0.1F);
    }

    /** Ages one tick toward 0 (babies grow up, parents' breeding cooldown runs out). */
    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide()) {
            int current = getAge();
            if (current < 0) {
                setAge(current + 1);
            } else if (current > 0) {
                setAge(current - 1);
            }
        }
        // The game decrements this only on the client, where it also shows particles.
        if (forcedAgeTimer > 0) forcedAgeTimer--;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", getAge());
        tag.putInt("ForcedAge", forcedAge);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
        forcedAge = tag.getInt("ForcedAge");
    }
}
