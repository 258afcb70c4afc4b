/*
 * Drives mating between two player-like characters, with the mother waiting while the father
 * brings her food and then stays close until a baby spawns. canUse picks the nearest mutually
 * willing adult within the targeting range and sorts the pair into the mother and father fields by
 * sex. doTick then either has the father hand over a food gift or, once the mother is in love,
 * counts loveTime until makeBebe runs. stop clears the per-attempt state (partner, counters,
 * gift), but not mother or father.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class PlayerLikeBreedGoal extends ControlledTickGoal {

    /**
     * Targeting limits partners to 8 blocks, even though findPartner searches a box inflated by
     * 10, and it does not require line of sight.
     */
    private static final TargetingConditions PARTNER_TARGETING = TargetingConditions.forNonCombat().range(8.0).ignoreLineOfSight();
    private final double speed;
    protected final PlayerLikeCharacter chr;
    /**
     * The chosen partner; it is non-null from a successful canUse until stop.
     */
    protected PlayerLikeCharacter partner;
    protected PlayerLikeCharacter mother;
    protected PlayerLikeCharacter father;
    /**
     * Counts ticks with the mother in love; canContinueToUse ends the goal once it reaches 60.
     */
    private int loveTime;
    private int seduceTime;

    /**
     * Non-null once giveOffering has chosen a gift, even if the mother's inventory had no room for
     * it, so doTick does not try again.
     */
    private ItemStack gift;

    public PlayerLikeBreedGoal(PlayerLikeCharacter chr, double speed) {
        super(chr);
        this.chr = chr;
        this.speed = speed;
        // The character's own role is fixed here, and canUse fills the other role from the
        // partner's sex.
        if (this.chr.isMale()) father = this.chr; else mother = this.chr;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean canUse() {

        if (!RoamersMod.CONFIG.allowBreeding) return false;
        if (chr.isInBadMood()) return false;
        // Only adults off cooldown (age exactly 0) may start.
        if (chr.getAge() != 0) return false;
        if (!this.shouldBreed((ServerLevel)chr.plkLevel())) return false;
        partner = findPartner();
        if (partner != null) {
            if (partner.isMale()) father = partner; else mother = partner;
            // Proceeds only if the father, who may be this character or the partner, has food to
            // offer.
            return father.hasFood();
        }
        return false;
    }

    public boolean canContinueToUse() {
        return !chr.isInBadMood() && !partner.isInBadMood() && partner.isAlive() && partner.getAge() == 0 && loveTime < 60;
    }

    public boolean isInterruptable() {
        return false;
    }

    public void stop() {
        partner = null;
        loveTime = 0;
        seduceTime = 0;
        gift = null;
    }

    public void doTick() {
        if (mother != null) {
            mother.getNavigation().stop();
            mother.getLookControl().setLookAt(father);

            TaskUtils.lookAndMoveTo(father, mother, speed, false);

            if (mother.isInLove()) {
                ++loveTime;

                // Needs both the adjusted delay for 60 ticks and the father within 3 blocks (9
                // squared).
                if (loveTime >= adjustedTickDelay(60) && father.distanceToSqr(mother) <= 9.0) {
                    this.makeBebe();
                    mother.setMood(AbstractCharacter.Mood.HAPPY, 800);
                    father.setMood(AbstractCharacter.Mood.HAPPY, 800);
                }
            }
            else if (gift == null) {
                giveOffering();
                mother.setMood(AbstractCharacter.Mood.IN_LOVE, 800);
                mother.getAI().defaultState();
            }
        }
    }

    public void doUpdateTick() {}

    protected void makeBebe() {

        // The offspring must be a PlayerLikeCharacter, because it is later cast to one for genes.
        AgeableMob baby = this.chr.getBreedOffspring((ServerLevel)chr.plkLevel(), partner);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this.chr, partner, baby);
        // post returns true when a listener cancels, and listeners may also swap the child, so it
        // is read back from the event.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        baby = event.getChild();
        if (cancelled) {
            // A cancelled birth still puts both on cooldown: the config value if it is 0 or more,
            // otherwise 45000 for this character and 25000 for the partner.
            chr.setAge(RoamersMod.CONFIG.breedCooldownTicks >= 0 ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
            partner.setAge(RoamersMod.CONFIG.breedCooldownTicks >= 0 ? RoamersMod.CONFIG.breedCooldownTicks : 25000);
            return;
        }
        if (baby != null) {
            // parents get cooldown
            father.setAge(RoamersMod.CONFIG.breedCooldownTicks >= 0 ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
            mother.setAge(RoamersMod.CONFIG.breedCooldownTicks >= 0 ? RoamersMod.CONFIG.breedCooldownTicks : 45000);

            // Only a negative config age is used; for example 0 or 500 falls back to -72000.
            baby.setAge(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000);
            baby.moveTo(mother.getX(), mother.getY(), mother.getZ(), 0.0F, 0.0F);
            if (baby instanceof RoamerEntity) { ((RoamerEntity)baby).isAdopted = true; }
            ((PlayerLikeCharacter)baby).setGenes(PlayerLikeCharacter.Genetics.createFromBreeding(mother.getGenes(), father.getGenes(), (PlayerLikeCharacter)baby));
            ((ServerLevel)mother.plkLevel()).addFreshEntityWithPassengers(baby);
            mother.plkLevel().broadcastEntityEvent(mother, (byte)18);
            father.plkLevel().broadcastEntityEvent(father, (byte)18);

            // The child's UUID is recorded only on the parent of the same sex.
            if (((AbstractCharacter)baby).isMale()) father.childrenUUIDs.add(baby.getUUID());
            else mother.childrenUUIDs.add(baby.getUUID());
        }
    }

    protected PlayerLikeCharacter findPartner() {

        // Checks every candidate and keeps the closest adult where the wish to breed runs both
        // ways.
        List<PlayerLikeCharacter> list = this.chr.plkLevel().getNearbyEntities(PlayerLikeCharacter.class, PARTNER_TARGETING, this.chr, this.chr.getBoundingBox().inflate(10.0D));

        double d0 = Double.MAX_VALUE;
        PlayerLikeCharacter lover = null;
        for (PlayerLikeCharacter chr : list) {
            if (chr.getAge() != 0) continue;
            if (this.chr.canBreedWith(chr) && chr.canBreedWith(this.chr) && this.chr.distanceToSqr(chr) < d0) {
                lover = chr;
                d0 = this.chr.distanceToSqr(chr);
            }
        }
        // Whichever of the two is male gets no mood change here: a male lover is marked in love,
        // and otherwise this character is.
        if (lover != null && lover.isMale()) {
            lover.setMood(AbstractCharacter.Mood.IN_LOVE, 800);
            lover.getAI().defaultState();
        }
        else if (lover != null) {
            this.chr.setMood(AbstractCharacter.Mood.IN_LOVE, 800);
            this.chr.getAI().defaultState();
        }
        return lover;
    }

    public void giveOffering() {

        father.getLookControl().setLookAt(mother);
        father.getNavigation().moveTo(mother, speed);
        // Picks an edible stack for which rawFoodCheck finds no recipe.
        ItemStack offering = father.getItemsInInventory((stack) -> father.isEdibleItem(stack) && AbstractCharacter.rawFoodCheck.getRecipeFor(new SingleRecipeInput(stack), father.plkLevel()).isEmpty());
        if (offering != null && father.distanceToSqr(mother) < 9.0) {
            // The gift is capped at 12: a stack of 20 gives 12, and a stack of 5 gives a copy of
            // all 5.
            if (offering.getCount() <= 12) {
                this.gift = offering.copy();
            }
            else {
                this.gift = new ItemStack(offering.getItem(), 12);
            }
            // The items leave the father's inventory only if the mother can hold them.
            if (mother.getInventory().canAddItem(this.gift)) {
                father.tossItem(this.gift, mother);
                father.getInventory().removeItemType(this.gift.getItem(), this.gift.getCount());
            }
        }
    }

    protected boolean shouldBreed(ServerLevel level) {
        if (chr.isInLove() && chr.getAge() == 0) return true;
        // Mth.nextInt is inclusive at both ends, so this succeeds in 20 of 100001 draws, about
        // 0.02% per check.
        return Mth.nextInt(level.random, 0, 100000) < 20;
    }
}
