/*
 * A play goal for a baby player-like character, which picks one of three games at random each time
 * it tries to start: jumping on a nearby bed, tag with nearby babies, or a snowball fight.
 * shouldStart checks age, cooldown, work, mood, daylight and hunger, then rolls the game and
 * searches for a bed or playmates. canContinue repeats most of those checks. doUpdateTick drives
 * movement and actions, gated by playTimer, which doTick counts down. playCooldown halts play, and
 * the tag and snowball branches also read it from a playmate's own AI to decide whether that
 * playmate is still free.
 */
package net.lorreza.roamers.entity.ai.tasks;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BabyPlayTask extends Task {

    /**
     * Kept alongside the base task's entity so the PlayerLikeCharacter methods are reachable
     * without casts.
     */
    protected final PlayerLikeCharacter baby;

    /**
     * Holds the mutable position object from findBed's scan; each search makes a new one, so it is
     * not moved afterwards.
     */
    protected BlockPos bed;
    /**
     * Replaced by each successful findFriendToPlayWith scan; the tag and snowball branches remove
     * rejected playmates from it.
     */
    public List<PathfinderMob> friends;
    public PathfinderMob currentPlayMate;
    /**
     * Updated on every tag action: true when this baby is the chaser.
     */
    public boolean isChasing;

    /**
     * Ticks left before the next play action; doTick lowers it by one each tick.
     */
    protected int playTimer;
    /**
     * While positive, canContinue fails and doUpdateTick does nothing; shouldStart is the only
     * shown code that counts it down, one per start check.
     */
    public int playCooldown;

    /**
     * First vertical offset of findBed's scan; stop resets it to 0.
     */
    private int verticalSearchStart = 0;
    private PlayType playType;

    public enum PlayType {

        JUMP_ON_BED, TAG, SNOWBALL_FIGHT
    }

    public BabyPlayTask(PlayerLikeCharacter baby) {
        super(baby);
        this.baby = baby;
        // Claiming movement, look and jump keeps other goals that need these controls from running
        // at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean shouldStart() {
        if (!baby.isBaby()) {
            return false;
        }
        if (playCooldown > 0) {
            playCooldown--;
            return false;
        }
        if (baby instanceof PlayerDescendant pd && pd.isWorking()) {
            return false;
        }
        // nextInt(3) picks each of the three games with equal chance; the game is rolled before
        // the mood and daylight checks.
        playType = PlayType.values()[baby.getRandom().nextInt(3)];
        if ((baby.getTrait() != AbstractCharacter.Traits.GRUMPY) && baby.plkLevel().isDay() && !baby.isHungry() && !baby.isInBadMood()) {
            switch (playType) {
                case JUMP_ON_BED:
                    if (!this.findBed()) {
                        return false;
                    } else {
                        break;
                    }
                case TAG:
                    if (!this.findFriendToPlayWith()) {
                        return false;
                    } else {
                        break;
                    }
                case SNOWBALL_FIGHT:
                    // Snowball fights are open only to the ARTIC race, and still need playmates.
                    if (baby.getRace() != AbstractCharacter.Race.ARTIC || !this.findFriendToPlayWith()) {
                        return false;
                    } else {
                        break;
                    }
            }
            // Reached only when the chosen game's bed or friend search succeeded.
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinue() {
        if (playCooldown > 0) {
            return false;
        }
        if (baby instanceof PlayerDescendant pd && pd.isWorking()) {
            return false;
        }
        if (baby.isInBadMood()) {
            return false;
        }
        if (!baby.isBaby() || !baby.plkLevel().isDay() || baby.isHungry()) {
            return false;
        }
        // Bed play ends once the saved block is no longer a bed, for example after it is broken.
        switch (playType) {
            case JUMP_ON_BED:
                return bed != null && baby.plkLevel().getBlockState(bed).getBlock() instanceof BedBlock;
            case TAG, SNOWBALL_FIGHT:
                return friends != null && !friends.isEmpty();
        }
        return true;
    }
    
    @Override
    public void start() {
        playTimer = 0;
        currentPlayMate = null;
        baby.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
        // The first action waits 30 to 39 base ticks, scaled by adjustedTickDelay.
        this.playTimer = this.adjustedTickDelay(30 + baby.getRandom().nextInt(10));
        super.start();
    }

    @Override
    public void doUpdateTick() {
        if (playCooldown > 0) {
            return;
        }
        switch (playType) {
            case JUMP_ON_BED:
                if (bed != null) {
                    if (playTimer > 0) {
                        return;
                    }
                    // Standing on the bed, the baby jumps and waits 15 ticks before the next jump;
                    // otherwise it walks to the bed at speed 0.9.
                    if (baby.getBlockStateOn().getBlock() instanceof BedBlock) {
                        baby.jump();
                        playTimer = 15;
                    } else {
                        baby.getNavigation().moveTo(bed.getX(), bed.getY(), bed.getZ(), 0.9);
                    }
                }
                break;
            case TAG:
                // The rescan runs on every update, so rejected playmates can come back through a
                // fresh list.
                this.findFriendToPlayWith();

                if (friends != null && !friends.isEmpty()) {
                    // A playmate is replaced when there is none, or it has grown up, died, fallen
                    // asleep or is on its own play cooldown.
                    if (currentPlayMate == null || !currentPlayMate.isBaby() || !currentPlayMate.isAlive()
                            || currentPlayMate.isSleeping() 
                            || (currentPlayMate instanceof PlayerLikeCharacter pp && pp.getAI().playGoal.playCooldown > 0)) {
                        if (currentPlayMate != null && !currentPlayMate.isAlive()) {
                            // A dead playmate makes the baby sad, with 3000 as the mood duration.
                            baby.setMood(AbstractCharacter.Mood.SAD, 3000);
                        }
                        friends.remove(currentPlayMate);
                        if (!friends.isEmpty()) {
                            // The new pick is random and is not checked until the next update.
                            currentPlayMate = friends.get(baby.getRandom().nextInt(friends.size()));
                        }
                    } else {
                        if (currentPlayMate instanceof PlayerLikeCharacter pp) {
                            if (pp.getAI() != null && pp.getAI().playGoal != null && pp.getAI().playGoal.playCooldown > 0) {
                                currentPlayMate = null;
                                return;
                            }
                        }
                        if (playTimer > 0) {
                            return;
                        }

                        baby.getNavigation().stop();

                        // If the pair is more than one block apart (squared distance above 1),
                        // this baby chases; closer than that, it turns and runs. At 3 blocks apart
                        // the squared distance is 9, so it chases.
                        isChasing = this.isChasing();

                        if (isChasing) {
                            TaskUtils.moveTo(baby, currentPlayMate, 0.9, true);
                            if (currentPlayMate instanceof Villager) {
                                // Villagers do not run this goal, so this goal steers them: the
                                // villager flees up to 8 blocks across and 5 up or down. If no
                                // spot is found, it steps half a block straight away.
                                Vec3 pos = DefaultRandomPos.getPosAway(currentPlayMate, 8, 5, baby.position());
                                TaskUtils.moveTo(currentPlayMate, //Have the villager try and move away
                                        pos != null ? pos
                                        : stepAway(currentPlayMate, baby, 0.5), 0.55, true);
                            }
                        } else {
                            // The same flee search for the baby, with the playmate as the threat.
                            Vec3 pos = DefaultRandomPos.getPosAway(baby, 8, 5, currentPlayMate.position());
                            TaskUtils.moveTo(baby, //Start to run
                                    pos != null ? pos
                                    : stepAway(baby, currentPlayMate, 0.5), 0.9, true);
                            if (currentPlayMate instanceof Villager) {
                                TaskUtils.moveTo(currentPlayMate, baby, 0.55, true);
                            }
                        }

                        // Roles are reconsidered only after another 30 to 39 base ticks.
                        playTimer = this.adjustedTickDelay(30 + baby.getRandom().nextInt(10));
                    }
                }
                break;
            case SNOWBALL_FIGHT:
                this.findFriendToPlayWith();

                if (friends != null && !friends.isEmpty()) {
                    if (currentPlayMate == null || !currentPlayMate.isBaby() || !currentPlayMate.isAlive()
                            || currentPlayMate.isSleeping() 
                            || (currentPlayMate instanceof PlayerLikeCharacter pp && pp.getAI().playGoal.playCooldown > 0)) {
                        if (currentPlayMate != null && !currentPlayMate.isAlive()) {
                            baby.setMood(AbstractCharacter.Mood.SAD, 3000);
                        }
                        friends.remove(currentPlayMate);
                        if (!friends.isEmpty()) {
                            // Villagers cannot be snowball targets: picking one leaves the
                            // playmate null, so the next update removes nothing and picks again.
                            currentPlayMate = (currentPlayMate = friends.get(baby.getRandom().nextInt(friends.size()))) instanceof Villager ? null : currentPlayMate;
                        }
                    } else {
                        if (playTimer > 0) {
                            return;
                        }

                        // 5.5 is a squared distance, about 2.35 blocks. Closer than that, the baby
                        // backs off 0.6 blocks. Farther away, the path is stopped at once, so the
                        // baby stands still and its navigation counts as done.
                        if (currentPlayMate.distanceToSqr(baby.position()) <= 5.5f) {
                            TaskUtils.moveTo(baby, stepAway(baby, currentPlayMate, 0.6), 0.9, true);
                        } else {
                            TaskUtils.moveTo(baby, currentPlayMate, 0.9, true);
                            baby.getNavigation().stop();
                        }

                        // A throw happens only when the baby is not moving, yet the timer restarts
                        // whether or not it threw.
                        if (baby.hasItemsInInventory(Items.SNOWBALL)) {
                            if (baby.getNavigation().isDone()) {
                                throwSnowball(currentPlayMate);
                            }

                            playTimer = this.adjustedTickDelay(30 + baby.getRandom().nextInt(10));
                        } else {
                            // With no snowballs, the baby mines a snow layer at its feet, if there
                            // is one. The cooldown of 60 to 69 base ticks then ends this run
                            // through canContinue.
                            getSnowball();

                            playCooldown = this.adjustedTickDelay(60 + baby.getRandom().nextInt(10));
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void doTick() {
        // Each tick has a 1-in-1000 chance of a 300-tick cooldown, which ends play.
        if (baby.getRandom().nextInt(1000) == 0) {
            playCooldown = 300;
        }

        if (playTimer > 0) {
            playTimer--;
        }

        // Both entities face each other for as long as a playmate is set.
        if (currentPlayMate != null) {
            TaskUtils.lookAt(baby, currentPlayMate);
            TaskUtils.lookAt(currentPlayMate, baby);
        }
    }

    public boolean isChasing() {
        return baby.distanceToSqr(currentPlayMate.position()) > 1;
    }

    @Override
    public void stop() {
        // Clearing the bed and friends makes the next start search afresh.
        bed = null;
        verticalSearchStart = 0;
        friends = null;
        currentPlayMate = null;
        playTimer = 0;
        super.stop();
    }

    /**
     * Scans rings around the baby for a bed with an empty block above it. Vertical offsets run 0,
     * 1, -1, 2, -2, 3, -3, and the loop stops when the next value, 4, exceeds maxY. The block
     * checked sits one below each offset, under the baby's feet level. Within each offset, the
     * radius grows from 0 to 11, so nearer beds are found first.
     */
    protected boolean findBed() {
        int range = 12;
        int maxY = 3;
        BlockPos bpos = baby.blockPosition();
        BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
        for (int y = verticalSearchStart; y <= maxY; y = y > 0 ? -y : 1 - y) {
            for (int searchRadius = 0; searchRadius < range; searchRadius++) {
                // x runs 0, 1, -1 up to r and -r; after -r, the step gives r+1 and the loop ends.
                for (int x = 0; x <= searchRadius; x = x > 0 ? -x : 1 - x) {
                    // For x strictly inside the ring, only z = r and z = -r lie on the ring; edge
                    // x values walk every z. At r = 1, x = 0 visits z = 1 and -1, and x = ±1 visit
                    // z = 0, 1 and -1, giving 8 cells.
                    boolean isRelevantX = x < searchRadius && x > -searchRadius;

                    for (int z = isRelevantX ? searchRadius : 0; z <= searchRadius; z = z > 0 ? -z : 1 - z) {
                        mutableBlockPos.setWithOffset(bpos, x, y - 1, z);

                        // The empty block above means the bed can be stood on.
                        if (baby.plkLevel().getBlockState(mutableBlockPos).getBlock() instanceof BedBlock && baby.plkLevel().isEmptyBlock(mutableBlockPos.above())) {
                            bed = mutableBlockPos;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    protected boolean findFriendToPlayWith() {
        // Candidates are other babies within 10 blocks. Player-like ones must be idle, not grumpy
        // and not in a bad mood; any baby villager counts.
        List<PathfinderMob> friends = baby.plkLevel().getEntitiesOfClass(PathfinderMob.class, baby.getBoundingBox().inflate(10), (mob) -> {
            return !mob.is(baby) && mob.isBaby() && ((mob instanceof PlayerLikeCharacter p && p.getTrait() != AbstractCharacter.Traits.GRUMPY && !p.isInBadMood() && p.getCurrentActivity() == PlayerLikeCharacter.Activity.IDLE) || mob instanceof Villager);
        });
        if (!friends.isEmpty()) {
            // A failed scan keeps the previous list instead of clearing it.
            this.friends = friends;
            return true;
        }
        return false;
    }

    protected void getSnowball() {
        BlockState bstate = baby.plkLevel().getBlockState(baby.blockPosition());
        // Only a snow layer in the block the baby stands in is mined.
        if (bstate.is(Blocks.SNOW)) {
            TaskUtils.mineBlock(baby, baby.blockPosition(), bstate, true);
        }
    }

    protected void throwSnowball(LivingEntity entity) {
        ItemStack snowball = baby.getItemsInInventory(Items.SNOWBALL);
        if (snowball != null && !snowball.isEmpty()) {
            baby.setItemInHand(InteractionHand.MAIN_HAND, snowball);
            Snowball thrownSnowball = new Snowball(baby.plkLevel(), baby);
            // The shot aims one block below the target's eyes and adds 20% of the horizontal
            // distance to the vertical aim, arcing the throw; at 10 blocks across, it aims 2
            // blocks higher. The snowball is launched at speed 1 with an inaccuracy of 8.
            double yPos = entity.getEyeY() - 1.0F;
            double xVelocity = entity.getX() - baby.getX();
            double yVelocity = yPos - thrownSnowball.getY();
            double zVelocity = entity.getZ() - baby.getZ();
            double h = Math.sqrt(xVelocity * xVelocity + zVelocity * zVelocity) * 0.2F;
            thrownSnowball.shoot(xVelocity, yVelocity + h, zVelocity, 1, 8.0F);
            // The pitch divisor runs from 0.8 to 1.2, so the pitch falls between about 0.33 and
            // 0.5.
            baby.playSound(SoundEvents.SNOWBALL_THROW, 1.0F, 0.4F / (baby.getRandom().nextFloat() * 0.4F + 0.8F));
            baby.swing(InteractionHand.MAIN_HAND);
            baby.plkLevel().addFreshEntity(thrownSnowball);
            // One snowball is used up after the projectile is added to the level.
            snowball.shrink(1);
        }
    }

    /** The point {@code distance} blocks from {@code runner}, straight away from {@code from}. */
    private static Vec3 stepAway(LivingEntity runner, LivingEntity from, double distance) {
        // If both positions match, normalizing gives a zero vector, and the runner's own position
        // is returned.
        return runner.position().add(runner.position().subtract(from.position()).normalize().scale(distance));
    }
}
