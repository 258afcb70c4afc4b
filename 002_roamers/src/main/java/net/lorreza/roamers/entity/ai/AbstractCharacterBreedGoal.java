/*
 * Pairs two nearby characters and, after a courtship period, spawns a baby between them. m_8036_
 * checks the breeding config switch, the character's own m_146764_ value and a random roll from
 * shouldBreed, then finds the closest eligible partner and stores it as father or mother by sex;
 * the character itself was put into one slot by the constructor. Each m_8037_ call steers the
 * father toward the stopped mother and counts loveTime, and makeBebe runs once enough calls have
 * passed and the pair is close. m_8041_ clears partner and loveTime, but father and mother keep
 * their last values.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class AbstractCharacterBreedGoal extends Goal {
    /**
     * Partner conditions use range 8.0, while findPartner gathers candidates from a box inflated
     * by 10.0 around the character.
     */
    private static final TargetingConditions PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(8.0D).m_148355_();
    private final double speed;
    protected AbstractCharacter chr;
    protected AbstractCharacter partner;
    protected AbstractCharacter mother;
    protected AbstractCharacter father;
    private int loveTime;

    public AbstractCharacterBreedGoal(AbstractCharacter chr, double speed) {
        this.chr = chr;
        this.speed = speed;
        // The owning character fills one parent slot for the goal's whole life, and m_8036_ fills
        // the other from the partner's sex. If both share a sex, the partner overwrites the
        // character's slot. With two males, mother stays null unless an earlier pairing set it,
        // and m_8037_ then returns at once.
        if (this.chr.isMale()) this.father = this.chr;
        else this.mother = this.chr;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        if (!RoamersMod.CONFIG.allowBreeding) return false;
        else if (this.chr.m_146764_() != 0) {
            return false;
        } else if (!this.shouldBreed((ServerLevel)this.chr.f_19853_)) {
            return false;
        } else {
            this.partner = this.findPartner();
            if (this.partner != null) {
                if (this.partner.isMale()) this.father = this.partner;
                else this.mother = this.partner;
            }
            return this.partner != null;
        }
    }

    public boolean m_8045_() {
        // Courtship ends when loveTime reaches a flat 60 calls, or when the partner no longer
        // passes m_6084_ or its m_146764_ value stops being 0.
        return this.partner.m_6084_() && this.partner.m_146764_() == 0 && this.loveTime < 60;
    }

    public void m_8041_() {
        // Only partner is cleared; father and mother still point at the last pair until m_8036_
        // writes a new partner into its slot.
        this.partner = null;
        this.loveTime = 0;
    }

    public void m_8037_() {
        // Mother is null when neither the character nor a found partner filled that slot.
        if (this.mother == null) return;
        this.mother.m_21573_().m_26573_();
        this.mother.m_21563_().m_148051_(this.father);
        this.father.m_21563_().m_148051_(this.mother);
        // The mother's path is stopped and only the father walks, so the pair meets at the
        // mother's position.
        this.father.m_21573_().m_5624_(this.mother, this.speed);
        ++this.loveTime;

        // Spawning needs both enough calls counted in loveTime and a father-to-mother distance
        // value below 9.0. If they never get that close, the goal runs until loveTime hits 60 in
        // m_8045_.
        if (this.loveTime >= this.m_183277_(60) && this.father.m_20280_(this.mother) < 9.0) {
            this.makeBebe();
        }

    }

    protected void makeBebe() {
        // The child comes from chr and partner and is posted on the Forge event bus, where
        // listeners may swap it through getChild or cancel the event.
        AgeableMob baby = this.chr.m_142606_((ServerLevel)this.chr.f_19853_, this.partner);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this.chr, this.partner, baby);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        baby = event.getChild();
        if (cancelled) {
            // A cancelled event still sets both parents' cooldown: breedCooldownTicks when it is 0
            // or more, otherwise 45000 for chr and 25000 for partner.
            this.chr.m_146762_(!(RoamersMod.CONFIG.breedCooldownTicks < 0) ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
            this.partner.m_146762_(!(RoamersMod.CONFIG.breedCooldownTicks < 0) ? RoamersMod.CONFIG.breedCooldownTicks : 25000);
        } else {
            // A null child after the event means nothing is spawned and no cooldown is set.
            if (baby != null) {
                this.father.m_146762_(!(RoamersMod.CONFIG.breedCooldownTicks < 0) ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
                this.mother.m_146762_(!(RoamersMod.CONFIG.breedCooldownTicks < 0) ? RoamersMod.CONFIG.breedCooldownTicks : 45000);
                // babyAgeTicks is used only when negative, else -72000. For example, a config of
                // -24000 is kept, while 24000 becomes -72000.
                baby.m_146762_(RoamersMod.CONFIG.babyAgeTicks < 0 ? RoamersMod.CONFIG.babyAgeTicks : -72000);
                // The baby takes the mother's coordinates with zero rotation before it is added to
                // the mother's level.
                baby.m_7678_(this.mother.m_20185_(), this.mother.m_20186_(), this.mother.m_20189_(), 0.0F, 0.0F);
                ((RoamerEntity)baby).isAdopted = true;
                ((ServerLevel)this.mother.f_19853_).m_47205_(baby);
                ((ServerLevel)this.mother.f_19853_).m_7605_(this.mother, (byte)18);
                ((ServerLevel)this.father.f_19853_).m_7605_(this.father, (byte)18);
                // The baby's UUID goes to the father's childrenUUIDs when the baby is male and to
                // the mother's otherwise, so only one parent records each child.
                if (((AbstractCharacter)baby).isMale()) this.father.childrenUUIDs.add(((AbstractCharacter)baby).m_20148_());
                else this.mother.childrenUUIDs.add(((AbstractCharacter)baby).m_20148_());
            }

        }
    }

    protected AbstractCharacter findPartner() {
        List<AbstractCharacter> list = this.chr.f_19853_.m_45971_(AbstractCharacter.class, PARTNER_TARGETING, this.chr, this.chr.m_20191_().m_82400_(10.0D));
        double closestDist = Double.MAX_VALUE;
        AbstractCharacter lover = null;

        for (AbstractCharacter candidate : list) {
            // Both sides must accept through canBreedWith, and the candidate's m_146764_ must be
            // 0. The strict less-than keeps the earliest of equally close candidates, and an empty
            // list returns null.
            if (candidate.m_146764_() == 0 && this.chr.canBreedWith(candidate) && candidate.canBreedWith(this.chr) && this.chr.m_20280_(candidate) < closestDist) {
                lover = candidate;
                closestDist = this.chr.m_20280_(candidate);
            }
        }

        return lover;
    }

    protected boolean shouldBreed(ServerLevel slevel) {
        return slevel.f_46441_.m_188503_(10000) > 10 ? false : true;
    }
}
