/*
 * Drives a character through a fishing loop: shouldStart finds water with air above, then a solid
 * standing block near it, then a rod in the inventory, and only starts when all three exist. start
 * equips the rod, marks the activity and blocks water for the pathfinder, and doTick walks to the
 * standing spot and alternates between casting and waiting. Each finished wait spawns a loot item
 * that flies toward the character. stop undoes the activity, rod and malus changes, and the shared
 * waterPos and standPos fields from shouldStart must be set before doTick runs.
 */
package net.lorreza.roamers.entity.ai.tasks;

import java.util.EnumSet;
import java.util.List;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;

public class FishTask extends Task {
    protected final PlayerLikeCharacter fisherman;
    protected final boolean onlyFish;

    protected ItemStack fishingRod;
    /**
     * Half-height of the search: with verticalSearchStart at 0, the loops visit y = 0, 1, -1, ...,
     * 5, -5, which is block offsets -6 to +4 after the y - 1 shift.
     */
    private final int verticalSearchRange = 5;
    /**
     * Horizontal rings of radius 0 to 19 are searched, so at most 19 blocks out on either axis.
     */
    private final int searchRange = 20;
    protected int verticalSearchStart;
    protected BlockPos waterPos;
    protected BlockPos standPos;
    /**
     * State of the cast/wait cycle in doTick; start resets it to CAST.
     */
    protected FishingType currentFishingType;
    protected int waitTicks;

    /**
     * Saved in start and written back in stop so the character's normal water cost returns after
     * fishing.
     */
    protected float oldPathfindingMalus;

    protected List<Item> fish = List.of(Items.COD, Items.SALMON);

    /**
     * This and the next two lists are only read by catchFishingLoot when onlyFish is false.
     */
    protected List<Item> fishingLootExoticFish = List.of(Items.PUFFERFISH, Items.TROPICAL_FISH);
    protected List<Item> fishingLootJunk = List.of(Items.LILY_PAD, Items.LEATHER_BOOTS, Items.STICK, Items.BONE, Items.LEATHER, Items.STRING, Items.INK_SAC, Items.ROTTEN_FLESH);
    protected List<Item> fishingLootTreasure = List.of(Items.NAME_TAG, Items.SADDLE, Items.FISHING_ROD, Items.BOOK, Items.BOW, Items.NAUTILUS_SHELL);

    enum FishingType {
        CAST,
        WAIT_AND_CATCH
    }

    public FishTask(PlayerLikeCharacter fisher, boolean onlyFish) {
        super(fisher);
        this.fisherman = fisher;
        this.onlyFish = onlyFish;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean shouldStart() {
        // Prevents a second fishing task from starting while one is already running on this
        // character.
        if(character.getCurrentActivity() == PlayerLikeCharacter.Activity.FISHING) return false;
        if(fisherman.canContinueToFish()) {
            // findFishingPos also fills waterPos as a side effect; doTick and catchFishingLoot
            // depend on it.
            this.standPos = findFishingPos();
            if (this.standPos != null) {
                this.fishingRod = findFishingRod();
                return this.fishingRod != null;
            }
        }
        return false;
    }

    @Override
    public boolean canContinue() {
        return fisherman.canContinueToFish() && this.fishingRod != null;
    }

    @Override
    public void start() {
        super.start();
        fisherman.setItemInHand(InteractionHand.MAIN_HAND, this.fishingRod);
        this.fisherman.setCurrentActivity(PlayerLikeCharacter.Activity.FISHING);
        this.oldPathfindingMalus = fisherman.getPathfindingMalus(PathType.WATER);
        // A negative malus makes the pathfinder treat water as impassable, so walking to standPos
        // keeps the character on land.
        fisherman.setPathfindingMalus(PathType.WATER, -1.0f);
        this.currentFishingType = FishingType.CAST;
        // CAST overwrites this on the first cast, so the value only matters if the state is
        // changed elsewhere.
        setWaitTicks();
    }

    @Override
    public void doUpdateTick() {

    }

    @Override
    public void doTick() {
        TaskUtils.lookAt(fisherman, waterPos);
        // Within 4 blocks of the standing block's centre counts as arrived; otherwise the tick is
        // spent moving and the cycle pauses.
        if(!this.standPos.closerToCenterThan(this.fisherman.position(), 4.0)) {
            TaskUtils.moveTo(fisherman, this.standPos, 0.9, false);
            return;
        }
        this.fisherman.getNavigation().stop();
        // waitTicks only counts down while the character is in place and the cooldown is spent, so
        // the real wait can be longer than 150 to 650 ticks.
        if (fisherman.fishingCooldown <= 0) {
            switch (currentFishingType) {
                case CAST -> {
                    castRod();
                    setWaitTicks();
                    currentFishingType = FishingType.WAIT_AND_CATCH;
                }
                case WAIT_AND_CATCH -> {
                    waitTicks--;
                    if (waitTicks <= 0) {
                        this.catchFishingLoot();
                        currentFishingType = FishingType.CAST;
                        // Gives 20 ticks between reeling in and the next cast.
                        fisherman.fishingCooldown = 20;
                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Plays the reel sound and swing even if no cast is pending.
        this.retrieveBobber();
        fisherman.setPathfindingMalus(PathType.WATER, oldPathfindingMalus);
        // Clearing the rod makes canContinue false until shouldStart finds one again.
        this.fishingRod = null;
        this.fisherman.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    public ItemStack findFishingRod() {
        return fisherman.getItemsInInventory(Items.FISHING_ROD);

    }

    public void castRod() {
        fisherman.swing(InteractionHand.MAIN_HAND);
        // The pitch is 0.4 divided by a value from 0.8 to 1.2, so it falls between about 0.33 and
        // 0.5.
        fisherman.plkLevel().playSound(null, fisherman.getX(), fisherman.getY(), fisherman.getZ(), SoundEvents.FISHING_BOBBER_THROW, SoundSource.NEUTRAL, 1.0F, 0.4F / (fisherman.plkLevel().getRandom().nextFloat() * 0.4F + 0.8F));
    }

    public void retrieveBobber() {
        fisherman.swing(InteractionHand.MAIN_HAND);
        fisherman.plkLevel().playSound(null, fisherman.getX(), fisherman.getY(), fisherman.getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.NEUTRAL, 1.0F, 0.4F / (fisherman.plkLevel().getRandom().nextFloat() * 0.4F + 0.8F));
    }

    public void catchFishingLoot() {
        // The fish roll is the default; with onlyFish set it is always cod or salmon.
        ItemStack loot = new ItemStack(this.fish.get(Mth.nextInt(fisherman.plkLevel().getRandom(), 0, fish.size()-1)));
        if(!this.onlyFish) {
            // Two coin flips give junk a 1/4 chance; treasure then takes 3/4 × 1/16 = 12/256,
            // exotic fish 3/4 × 15/16 × 1/4 = 45/256, and cod or salmon keep the other 135/256.
            if (fisherman.plkLevel().getRandom().nextBoolean() && fisherman.plkLevel().getRandom().nextBoolean()) {
                loot = new ItemStack(fishingLootJunk.get(Mth.nextInt(fisherman.plkLevel().getRandom(), 0, fishingLootJunk.size() - 1)));
            } else if (fisherman.plkLevel().getRandom().nextBoolean() && fisherman.plkLevel().getRandom().nextBoolean() && fisherman.plkLevel().getRandom().nextBoolean() && fisherman.plkLevel().getRandom().nextBoolean()) {
                Item item = fishingLootTreasure.get(Mth.nextInt(fisherman.plkLevel().getRandom(), 0, fishingLootTreasure.size() - 1));
                loot = new ItemStack(item);
                // Only these three items are enchanted, at level 30 and from the treasure
                // enchantment tag.
                if (item == Items.FISHING_ROD || item == Items.BOOK || item == Items.BOW) {
                    loot = EnchantmentHelper.enchantItem(fisherman.plkLevel().getRandom(), new ItemStack(item), 30, fisherman.level().registryAccess(), fisherman.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getTag(EnchantmentTags.TREASURE));
                }
            } else if (fisherman.plkLevel().getRandom().nextBoolean() && fisherman.plkLevel().getRandom().nextBoolean()) {
                loot = new ItemStack(fishingLootExoticFish.get(Mth.nextInt(fisherman.plkLevel().getRandom(), 0, fishingLootExoticFish.size() - 1)));
            }
        }
        if(fisherman.isSad()) {
            fisherman.addMoodValue();
        }
        // The item spawns at the corner of the block above the water, not its centre.
        BlockPos lootPos = this.waterPos.above();
        ItemEntity itemEntity = new ItemEntity(fisherman.plkLevel(), lootPos.getX(), lootPos.getY(), lootPos.getZ(), loot);
        double dx = fisherman.getX() - lootPos.getX();
        double dy = fisherman.getY() - lootPos.getY();
        double dz = fisherman.getZ() - lootPos.getZ();
        // The velocity is a tenth of the offset toward the character, plus lift that grows with
        // the fourth root of the distance; 16 blocks away on level ground gives 1.6 sideways and 2
        // × 0.08 = 0.16 upward.
        itemEntity.setDeltaMovement(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
        fisherman.plkLevel().playSound(null, fisherman.getX(), fisherman.getY(), fisherman.getZ(), SoundEvents.FISHING_BOBBER_SPLASH, SoundSource.NEUTRAL, 0.6F, 1F);
        fisherman.plkLevel().addFreshEntity(itemEntity);
        // Catching also ends the cast, so the character swings again after the splash.
        this.retrieveBobber();
    }

    public BlockPos findFishingPos() {
        this.waterPos = findWater();
        if (this.waterPos != null) {
            int searchRange = this.searchRange;
            int verticalSearchRange = this.verticalSearchRange;
            // Searching around the water block makes the chosen spot close to where the line is
            // cast, not to the character.
            BlockPos startPos = this.waterPos;
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

            // This uses the same ring search as findWater, but centred on the water block. It
            // accepts the first solid spot inside the restriction where a player could spawn and
            // with no water on top, so never the bed under the water.
            for(int y = this.verticalSearchStart; y <= verticalSearchRange; y = y > 0 ? -y : 1 - y) {
                for(int radius = 0; radius < searchRange; ++radius) {
                    for(int x = 0; x <= radius; x = x > 0 ? -x : 1 - x) {
                        // When x lies strictly inside the ring only z = ±radius is tried; at x =
                        // ±radius the whole column is walked, so each ring is its square outline.
                        // Radius 0 visits just the centre.
                        for(int z = x < radius && x > -radius ? radius : 0; z <= radius; z = z > 0 ? -z : 1 - z) {
                            // The returned position is this mutable object, so each call builds a
                            // new one rather than sharing it.
                            mutable.setWithOffset(startPos, x, y - 1, z);
                            BlockState blockState = fisherman.plkLevel().getBlockState(mutable);
                            if (fisherman.isWithinRestriction(mutable) && blockState.isSolid() && blockState.isValidSpawn(fisherman.plkLevel(), mutable, EntityType.PLAYER)) {
                                    if (!fisherman.plkLevel().isWaterAt(mutable.above())) {
                                        return mutable;
                                    }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public BlockPos findWater() {
        int searchRange = this.searchRange;
        int verticalSearchRange = this.verticalSearchRange;
        // The search centres on the character's current block, so it finds the nearest water by
        // ring rather than by true distance.
        BlockPos startPos = fisherman.blockPosition();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        for(int y = this.verticalSearchStart; y <= verticalSearchRange; y = y > 0 ? -y : 1 - y) {
            for(int radius = 0; radius < searchRange; ++radius) {
                for(int x = 0; x <= radius; x = x > 0 ? -x : 1 - x) {
                    for(int z = x < radius && x > -radius ? radius : 0; z <= radius; z = z > 0 ? -z : 1 - z) {
                        mutable.setWithOffset(startPos, x, y - 1, z);
                        // Air above the water block is required so the cast is not into water
                        // under a solid block or deeper in a column.
                        if (fisherman.plkLevel().isWaterAt(mutable) && fisherman.plkLevel().isEmptyBlock(mutable.above())) {
                            return mutable;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void setWaitTicks() {
        // Mth.nextInt includes both ends, giving a wait of 150 to 650 ticks.
        this.waitTicks = Mth.nextInt(fisherman.plkLevel().getRandom(), 150, 650);
    }

    public boolean requiresUpdateEveryTick() {
        // Returning true asks for a tick call every game tick, which keeps waitTicks counting in
        // real ticks.
        return true;
    }
}
