/*
 * Drives a PlayerLikeCharacter through a fishing loop. When canContinueToFish allows it, m_8036_
 * scans for a water cell near the entity, then for a standing cell near that water, and takes a
 * rod from the entity's inventory. Only if all three are found does the goal run. m_8056_ equips
 * the rod and saves the entity's WATER path value, which m_8041_ restores. Each m_8037_ call first
 * walks the entity to standPos, then alternates casting with waiting a random time, after which it
 * throws a random item from the fish list from the water toward the entity.
 */
package net.lorreza.roamers.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public class FishGoal extends Goal {
    protected final PlayerLikeCharacter fisherman;
    protected ItemStack fishingRod;
    private final int verticalSearchRange = 5;
    /**
     * Ring distances 0 through 19 around the origin are scanned, so a full search can test 400
     * columns per vertical layer.
     */
    private final int searchRange = 20;
    /**
     * This class never assigns it, so it stays at 0 and both searches begin at vertical offset 0.
     */
    protected int verticalSearchStart;
    protected BlockPos waterPos;
    protected BlockPos standPos;
    /**
     * Starts at CAST in m_8056_; m_8037_ switches it to WAIT_AND_CATCH after a cast and back to
     * CAST after a catch.
     */
    protected FishingType currentFishingType;
    protected int waitTicks;
    protected float oldPathfindingMalus;
    protected List<Item> fish = List.of(Items.f_42526_, Items.f_42527_);

    enum FishingType {
        CAST,
        WAIT_AND_CATCH
    }

    public FishGoal(PlayerLikeCharacter fisher) {
        this.fisherman = fisher;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // findFishingPos also sets waterPos, which m_8037_ and catchFishingLoot read. The
        // inventory is searched only after a stand cell is found.
        if (this.fisherman.canContinueToFish()) {
            this.standPos = this.findFishingPos();
            if (this.standPos != null) {
                this.fishingRod = this.findFishingRod();
                return this.fishingRod != null;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // m_8041_ nulls fishingRod, so after a stop the goal cannot continue until m_8036_ finds a
        // rod again.
        return this.fisherman.canContinueToFish() && this.fishingRod != null;
    }

    @Override
    public void m_8056_() {
        this.fisherman.m_21008_(InteractionHand.MAIN_HAND, this.fishingRod);
        this.fisherman.setCurrentActivity(PlayerLikeCharacter.Activity.FISHING);
        // The value is read before it is overwritten with -1, so m_8041_ can put back whatever the
        // entity had.
        this.oldPathfindingMalus = this.fisherman.m_21439_(BlockPathTypes.WATER);
        this.fisherman.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.currentFishingType = FishingType.CAST;
        this.setWaitTicks();
    }

    @Override
    public void m_8037_() {
        // Until the entity passes the m_203195_ check against standPos with 4.0, each call
        // re-issues the move order and faces the water, and no fishing step runs.
        if (!this.standPos.m_203195_(this.fisherman.m_20182_(), 4.0D)) {
            this.fisherman.m_21573_().m_26519_(this.standPos.m_123341_(), this.standPos.m_123342_(), this.standPos.m_123343_(), 0.9D);
            this.fisherman.m_21563_().m_24946_(this.waterPos.m_123341_(), this.waterPos.m_123342_(), this.waterPos.m_123343_());
            return;
        }
        this.fisherman.m_21573_().m_26573_();
        // Nothing in this goal lowers fishingCooldown, so the switch is skipped until other code
        // brings it to zero or below.
        if (this.fisherman.fishingCooldown <= 0) {
            switch (this.currentFishingType) {
                case CAST:
                    this.castRod();
                    this.setWaitTicks();
                    this.currentFishingType = FishingType.WAIT_AND_CATCH;
                    break;
                case WAIT_AND_CATCH:
                    // Counts down once per call that gets past the cooldown check. A wait of 100
                    // therefore needs 100 such calls before the catch.
                    this.waitTicks--;
                    if (this.waitTicks <= 0) {
                        this.catchFishingLoot();
                        this.currentFishingType = FishingType.CAST;
                        this.fisherman.fishingCooldown = 20;
                    }
                    break;
            }
        }
    }

    @Override
    public void m_8041_() {
        this.retrieveBobber();
        this.fisherman.m_21441_(BlockPathTypes.WATER, this.oldPathfindingMalus);
        this.fishingRod = null;
        this.fisherman.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public ItemStack findFishingRod() {
        return this.fisherman.getItemsInInventory(Items.f_42523_);
    }

    @Override
    public boolean m_183429_(){
        return true;
    }

    public void castRod() {
        this.fisherman.m_6674_(InteractionHand.MAIN_HAND);
        // The pitch is 0.4 divided by a random value scaled into 0.8 upward; for example, a draw
        // of 0.5 gives 0.4 / 1.0 = 0.4.
        this.fisherman.f_19853_.m_6263_((Player) null, this.fisherman.m_20185_(), this.fisherman.m_20186_(), this.fisherman.m_20189_(), SoundEvents.f_11941_, SoundSource.NEUTRAL, 1.0F, 0.4F / (this.fisherman.f_19853_.m_213780_().m_188501_() * 0.4F + 0.8F));
    }

    public void retrieveBobber() {
        this.fisherman.m_6674_(InteractionHand.MAIN_HAND);
        this.fisherman.f_19853_.m_6263_((Player) null, this.fisherman.m_20185_(), this.fisherman.m_20186_(), this.fisherman.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 1.0F, 0.4F / (this.fisherman.f_19853_.m_213780_().m_188501_() * 0.4F + 0.8F));
    }

    public void catchFishingLoot() {
        // Picks an index from 0 to size - 1, so with the two-entry list either item can be chosen.
        ItemStack loot = new ItemStack(this.fish.get(Mth.m_216271_(this.fisherman.f_19853_.m_213780_(), 0, this.fish.size() - 1)));
        ItemEntity itemEntity = new ItemEntity(this.fisherman.f_19853_, this.waterPos.m_123341_(), this.waterPos.m_123342_(), this.waterPos.m_123343_(), loot);
        double dx = this.fisherman.m_20185_() - this.waterPos.m_123341_();
        double dy = this.fisherman.m_20186_() - this.waterPos.m_123342_();
        double dz = this.fisherman.m_20189_() - this.waterPos.m_123343_();
        // Horizontal speed is a tenth of the offset, and the lift grows with the fourth root of
        // the distance. For example, an entity 4 blocks east gives dx = 4, sqrt(sqrt(16)) = 2, and
        // velocity (0.4, 0.16, 0).
        itemEntity.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
        this.fisherman.f_19853_.m_6263_((Player) null, this.fisherman.m_20185_(), this.fisherman.m_20186_(), this.fisherman.m_20189_(), SoundEvents.f_11940_, SoundSource.NEUTRAL, 0.6F, 1.0F);
        this.fisherman.f_19853_.m_7967_(itemEntity);
        this.retrieveBobber();
    }

    public BlockPos findFishingPos() {
        this.waterPos = this.findWater();
        if (this.waterPos != null) {
            int horizontalSearchStart = 0;

            int horizontalSearchRadius = this.searchRange;
            int verticalSearchEnd = this.verticalSearchRange;
            BlockPos origin = this.waterPos;
            // Search outward in rings around the water, alternating above and below
            BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
            // With verticalSearchStart at 0, y runs 0, 1, -1, 2, -2 … 5, -5 and stops at 6. Each
            // layer is then tested at y - 1.
            for (int y = this.verticalSearchStart; y <= verticalSearchEnd; y = (y > 0) ? -y : 1 - y) {
                for (int distance = horizontalSearchStart; distance < horizontalSearchRadius; ++distance) {
                    // x runs 0, 1, -1 … distance, -distance. Inner columns take only z = distance
                    // and -distance, while the two outer columns take every z. The result is just
                    // the square ring at that distance; for distance 1 that is 8 cells, and for
                    // distance 0 it is the origin alone.
                    for (int x = 0; x <= distance; x = (x > 0) ? -x : 1 - x) {
                        for (int z = (x < distance && x > -distance) ? distance : 0; z <= distance; z = (z > 0) ? -z : 1 - z) {
                            mutableBlockPos.m_122154_(origin, x, y - 1, z);
                            BlockState state = this.fisherman.f_19853_.m_8055_(mutableBlockPos);
                            // A stand cell must pass the entity's m_21444_ test, have a material
                            // passing m_76333_, and pass m_60643_ for EntityType.f_20532_. The
                            // cell above must fail m_46801_.
                            if (this.fisherman.m_21444_(mutableBlockPos) && state.m_60767_().m_76333_() && state.m_60643_(this.fisherman.f_19853_, mutableBlockPos, EntityType.f_20532_) && !this.fisherman.f_19853_.m_46801_(mutableBlockPos.m_7494_())) {
                                return mutableBlockPos;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public BlockPos findWater() {
        int horizontalSearchStart = 0;
        int horizontalSearchRadius = this.searchRange;
        int verticalSearchEnd = this.verticalSearchRange;

        BlockPos origin = this.fisherman.m_20183_();
        BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
        // Uses the same layer and ring order as findFishingPos, centred on the entity's own block.
        // It returns the first cell that passes m_46801_ while the cell above passes m_46859_.
        for (int y = this.verticalSearchStart; y <= verticalSearchEnd; y = (y > 0) ? -y : 1 - y) {
            for (int distance = horizontalSearchStart; distance < horizontalSearchRadius; ++distance) {
                for (int x = 0; x <= distance; x = (x > 0) ? -x : 1 - x) {
                    for (int z = (x < distance && x > -distance) ? distance : 0; z <= distance; z = (z > 0) ? -z : 1 - z) {
                        mutableBlockPos.m_122154_(origin, x, y - 1, z);
                        if (this.fisherman.f_19853_.m_46801_(mutableBlockPos) && this.fisherman.f_19853_.m_46859_(mutableBlockPos.m_7494_())) {
                            return mutableBlockPos;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void setWaitTicks() {
        // Bounds of 100 and 600 set the wait for each cast. m_8056_ also calls this, but the CAST
        // step draws a fresh value before any waiting.
        this.waitTicks = Mth.m_216271_(this.fisherman.f_19853_.m_213780_(), 100, 600);
    }
}
