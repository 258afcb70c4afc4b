/*
 * Chooses a nearby adult animal of a kind that drops the wanted item, or any food when no item is
 * set, and makes it the character's target. canUse first rules out characters with an animal farm
 * position, characters that should not hunt, and homeless roamers that may build but are not
 * hungry. It then asks TaskUtils for a matching entity class and rebuilds the animals predicate
 * before findTarget uses it. Animals farmed by another character within 50 blocks are skipped
 * unless this character is starving. Only the target flag is claimed.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

/**
 * Basic goal for scanning the area for animal food and chasing down one nearby.
 */
public class HuntingGoal extends TargetGoal
{

    protected PlayerLikeCharacter chr;
    protected Item wantedDrop;
    /**
     * The chosen prey, filled by findTarget and handed to the character in start.
     */
    protected LivingEntity target;

    /**
     * Rebuilt on every canUse, so it matches the entity class chosen for that check.
     */
    private Predicate<LivingEntity> animals;
    protected TargetingConditions targetConditions;

    /**
     * Public flag that start sets and stop clears.
     */
    public boolean isInUse;

    public HuntingGoal(PlayerLikeCharacter chr, boolean mustSee)
    {
        super(chr, mustSee, false);
        this.chr = chr;
        targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(animals);
        setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    public HuntingGoal(PlayerLikeCharacter chr, boolean mustSee, Item wantedDrop)
    {
        super(chr, mustSee, false);
        this.chr = chr;
        this.wantedDrop = wantedDrop;
        targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(animals);
        setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse()
    {
        // homeless roamers that are allowed to build only hunt when hungry
        if (!((chr.getHomePos() != null && chr.getHomePos() != BlockPos.ZERO)
                || !RoamersMod.CONFIG.allowBuilding || !(chr instanceof RoamerEntity) || chr.isHungry()))
            return false;
        // A character with a farm position other than zero never hunts.
        if (chr.animalFarmPos != null && chr.animalFarmPos != BlockPos.ZERO)
            return false;
        if (!chr.shouldHunt())
            return false;

        // With a wanted drop set, only that item counts; otherwise any item the character can eat
        // counts.
        Class<? extends LivingEntity> entClass = TaskUtils.findEntityThatDropsItem(chr, wantedDrop != null ? itm -> itm.is(wantedDrop) : (itm -> chr.isEdibleItem(itm)));
        if (entClass != null)
        {
            // The config blacklist is ignored when a specific drop was requested. Babies are
            // excluded, as are mobs that navigate by water or flight; entities that are not
            // pathfinder mobs pass that last check.
            animals = animal -> animal.getClass().equals(entClass)
                    && (wantedDrop != null || !RoamersMod.CONFIG.blacklistedAnimalsToHunt.contains(animal.getType().toString()))
                    && !animal.isBaby() && (!(animal instanceof PathfinderMob pathfinderMob) || 
                            (!(pathfinderMob.getNavigation() instanceof WaterBoundPathNavigation) && !(pathfinderMob.getNavigation() instanceof FlyingPathNavigation)));
            findTarget();
            return target != null;
        }
        else
            return false;

    }

    @Override
    public void start()
    {
        isInUse = true;
        // The prey is handed to the character before the base start runs.
        chr.setTarget(target);
        super.start();
    }

    @Override
    public void stop()
    {
        super.stop();
        isInUse = false;
    }

    @Override
    public boolean isInterruptable()
    {
        // A character that has been hurt cannot be pulled off the hunt by another goal.
        return chr.getLastHurtByMob() == null;
    }

    protected AABB getTargetSearchArea(double range)
    {
        // The search box spans the follow distance horizontally but only 4 blocks up and down.
        return chr.getBoundingBox().inflate(range, 4.0D, range);
    }

    protected void findTarget()
    {
        // Candidates are first filtered by the animals predicate. The one nearest the character's
        // eye position that also passes targetConditions is then taken.
        target = chr.plkLevel().getNearestEntity(chr.plkLevel().getEntitiesOfClass(LivingEntity.class,
                this.getTargetSearchArea(this.getFollowDistance()), animals),
                targetConditions, chr, chr.getX(), chr.getEyeY(), chr.getZ());
        if (target instanceof Animal animal && !chr.isStarving())
        {
            // Any other character within 50 blocks that lists this animal among its farm animals
            // vetoes the choice.
            PlayerLikeCharacter plk = this.mob.level()
                    .getEntitiesOfClass(PlayerLikeCharacter.class,
                    mob.getBoundingBox().inflate(50D), p -> !p.is(this.mob) && p.farmAnimals.contains(animal))
                    .stream().findAny().orElse(null);
            if (plk != null)
                target = null; // don't hunt animals that are being farmed unless I'm starving
        }
    }
}
