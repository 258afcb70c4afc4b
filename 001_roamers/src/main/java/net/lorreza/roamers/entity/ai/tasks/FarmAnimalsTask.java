/*
 * Runs one husbandry chore at a character's animal farm: leading the herd to the pen, feeding
 * adults to breed them, or culling a large herd. findFarmingMobs gathers animals of one breedable
 * species that the character has food for. getChore decides which chore the herd needs and sets
 * the breed or kill count. shouldStart fills the shared fields that start and the tick methods
 * then read: farm center, gates, herd, chore and food. doUpdateTick advances the chore one step at
 * a time while doTick moves animals and opens gates, and setting chore to null ends the task
 * through canContinue.
 */
package net.lorreza.roamers.entity.ai.tasks;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.goals.InteractWithDoorsAndGatesGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.phys.AABB;

public class FarmAnimalsTask extends Task {

    protected final PlayerLikeCharacter farmer;
    protected BlockPos farmCenter;
    /**
     * Null means nothing is left to do, which makes canContinue fail.
     */
    protected Chore chore;
    /**
     * Species locked in by findFarmingMobs once food for it is held. It is kept across runs and
     * cleared only when no usable herd or food is found.
     */
    protected EntityType<? extends Animal> farmedMobType;
    protected List<Animal> animals = new ArrayList<>();
    /**
     * Animals that reached the pen during FOLLOW; the chore ends once this holds every animal in
     * animals.
     */
    protected List<Animal> finishedInteracting = new ArrayList<>();
    /**
     * Inventory stack that the herd's species eats. Every chore needs it non-empty, and FEED
     * spends one item per animal.
     */
    protected ItemStack foodItem;
    /**
     * Set by getChore as a side effect and counted down as animals are killed or bred.
     */
    protected int animalsToKill = 0;
    protected int animalsToBreed = 0;
    protected BlockPos fenceGatePos;
    /**
     * Gate of a descendant's base lying more than 2 blocks from the farm position, opened while
     * leading the herd.
     */
    protected BlockPos secondaryFenceGatePos;
    /**
     * Next animal to consider in FEED and HARVEST, advanced one step per update and reset when the
     * chore ends.
     */
    protected int animalIndex = 0;

    public enum Chore {
        /**
         * FOLLOW leads the herd to the farm position, FEED breeds idle adults, and HARVEST kills
         * adults down to a set count.
         */
        FOLLOW, FEED, HARVEST;
    }

    public FarmAnimalsTask(PlayerLikeCharacter character) {
        super(character);
        farmer = character;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Lighter check than shouldStart that also records a herd found near the farm in
     * farmer.farmAnimals. Other characters' findFarmingMobs reads that field to skip claimed
     * animals. The counters getChore sets are zeroed again, since only the yes/no answer is wanted
     * here.
     */
    public boolean checkIfShouldUse() {
        if(isInUse) return true;
        if(this.farmer.getCurrentActivity() != PlayerLikeCharacter.Activity.FARMING && this.farmer.getCurrentActivity() != PlayerLikeCharacter.Activity.IDLE)
            return false;
        if(this.farmer.getCurrentActivity() == PlayerLikeCharacter.Activity.COMBAT)
            return false;
        if(this.farmer.hasFullInventory())
            return false;
        if(this.farmer.getAnimalFarmPos() == null) return false;
        if(findFenceGate(false) == null) return false;
        var mobs = findFarmingMobs(farmer.getAnimalFarmPos(), 8);
        if(mobs == null) {
            // No herd near the pen, so look 16 blocks around the character instead, without
            // claiming what is found.
            mobs = findFarmingMobs(farmer.blockPosition(), 16);
        }else farmer.farmAnimals = mobs;
        if(mobs == null) return false;
        if(this.getChore(mobs, farmer.getAnimalFarmPos()) != null) {
            animalsToBreed = 0;
            animalsToKill = 0;
            return true;
        }
        animalsToBreed = 0;
        animalsToKill = 0;
        return false;
    }

    @Override
    public boolean shouldStart() {
        if(this.farmer.getCurrentActivity() == PlayerLikeCharacter.Activity.BUILDING)
            return false;
        if(this.farmer.getCurrentActivity() == PlayerLikeCharacter.Activity.COMBAT)
            return false;
        if(this.farmer.hasFullInventory())
            return false;
        if(this.farmer.getAnimalFarmPos() == null) return false;

            // A missing gate, or a gate position no longer holding a gate block, stops the task
            // from starting.
            farmCenter = farmer.getAnimalFarmPos();
            fenceGatePos = this.findFenceGate(false);
            if (fenceGatePos == null || !(farmer.level().getBlockState(fenceGatePos).getBlock() instanceof FenceGateBlock)) {
                return false;
            }
            if(this.farmer instanceof PlayerDescendant) {
                secondaryFenceGatePos = this.findFenceGate(true);
            }

            // new AABB on a BlockPos is a one-block box, so inflating by 8 searches a 17-block
            // cube around the farm center.
            animals  = this.findFarmingMobs(farmCenter, 8);
            if(animals == null) {
                animals = this.findFarmingMobs(farmer.blockPosition(), 16);
            }
        chore = this.getChore(animals, farmCenter);
        if(chore == null) return false;
        // Culling needs a melee weapon.
        if(chore == Chore.HARVEST && farmer.getMeleeWeaponsInInventory().isEmpty()) return false;

            // Food is required even for HARVEST; foodItem was filled in during findFarmingMobs.
            return foodItem != null && !foodItem.isEmpty();
    }

    public boolean isInterruptable() {
        return false;
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        switch (chore) {
            case FEED, FOLLOW -> this.farmer.setItemInHand(InteractionHand.MAIN_HAND, this.foodItem);
            case HARVEST -> farmer.setItemInHand(InteractionHand.MAIN_HAND, farmer.getMeleeWeaponsInInventory());
        }
        // Only a gate within 4 blocks that is currently open is toggled, with an arm swing.
        if(farmer.level().getBlockState(fenceGatePos).getBlock() instanceof FenceGateBlock &&
                fenceGatePos.closerToCenterThan(farmer.position(), 4) && farmer.level().getBlockState(fenceGatePos).getValue(FenceGateBlock.OPEN)) {
            farmer.swing(InteractionHand.MAIN_HAND);
            InteractWithDoorsAndGatesGoal.toggleFenceGate(farmer, fenceGatePos, true);
        }
        farmer.setCurrentActivity(PlayerLikeCharacter.Activity.FARMING);
    }

    @Override
    public boolean canContinue() {
        // The chore becoming null, the food running out or the gate block vanishing ends the task.
        return this.foodItem != null && !this.foodItem.isEmpty() && this.chore != null && this.fenceGatePos != null &&
                farmer.level().getBlockState(fenceGatePos).getBlock() instanceof FenceGateBlock;
    }

    @Override
    public void doUpdateTick() {
        if(this.chore == null) return;
        switch (this.chore) {
            case FOLLOW -> {
                // Once the farmer stands within 2 blocks of the center, animals within 1 block of
                // it count as arrived; until then the farmer keeps walking there.
                if(this.farmCenter.closerToCenterThan(this.farmer.position(), 2))
                    this.animals.forEach(animal -> {
                        if(this.farmCenter.closerToCenterThan(animal.position(), 1))
                            finishedInteracting.add(animal);
                    });
                else {
                    TaskUtils.lookAndMoveTo(farmer, farmCenter, 1, true);
                }
                // Copied into a set for the containsAll check; the list can hold the same animal
                // more than once, since arrivals are added on every update.
                if (new HashSet<>(finishedInteracting).containsAll(animals)) {
                    this.chore = null;
                }
            }
            case FEED -> {
                if(this.farmCenter.closerToCenterThan(this.farmer.position(), 2)) {
                    // Ends the chore when the breed quota is met or every animal has been looked
                    // at. Each update handles one step: skip, approach or feed a single animal.
                    if(animalsToBreed <= 0 || animalIndex >= animals.size()) {
                        this.chore = null;
                        animalIndex = 0;
                        break;
                    }
                    Animal a = animals.get(animalIndex);
                    // Age 0 means an adult off breeding cooldown. Babies, adults on cooldown and
                    // animals already in love are skipped.
                    if(a.getAge() != 0 || a.isInLove()) {
                        animalIndex++;
                        break;
                    }
                    if(!farmer.closerThan(a, 3)) {
                        TaskUtils.lookAndMoveTo(farmer, a, 0.9D, true);
                        break;
                    }
                    farmer.swing(InteractionHand.MAIN_HAND);
                    // One item per animal, taken from the held stack; an emptied stack ends the
                    // task via canContinue.
                    this.foodItem.shrink(1);
                    a.setInLove(null);
                    animalsToBreed--;
                    animalIndex++;
                } else TaskUtils.lookAndMoveTo(farmer, farmCenter, 1, true);
            }
            case HARVEST -> {
                if(this.farmCenter.closerToCenterThan(this.farmer.position(), 2)) {
                    if(animalsToKill <= 0 || animalIndex >= animals.size()) {
                        this.chore = null;
                        animalIndex = 0;
                        break;
                    }
                    Animal a = animals.get(animalIndex);
                    // Babies and animals in love are spared, but adults on breeding cooldown
                    // (positive age) may still be killed.
                    if(a.getAge() < 0 || a.isInLove()) {
                        animalIndex++;
                        break;
                    }
                    if(!farmer.closerThan(a, 2)) {
                        TaskUtils.lookAndMoveTo(farmer, a, 1D, true);
                        break;
                    }
                    // The same animal is hit on each update until it dies, then it is counted and
                    // the index moves on.
                    if(!a.isDeadOrDying()) {
                        farmer.swing(InteractionHand.MAIN_HAND);
                        farmer.doHurtTarget(a);
                    } else {
                        animalsToKill--;
                        animalIndex++;
                    }
                } else TaskUtils.lookAndMoveTo(farmer, farmCenter, 1, true);
            }
        }
    }

    @Override
    public int getUpdateTime() {
        return 10;
    }

    @Override
    public void doTick() {
        if(chore == null) return;
        switch (chore) {
            case FOLLOW -> {
                // Uses the first animal, so animals must be non-empty while FOLLOW runs; getChore
                // only picks FOLLOW from a non-empty list.
                TaskUtils.moveTo(farmer, farmCenter, 0.8D, true);
                TaskUtils.lookAt(farmer, this.animals.get(0));
                // Gate handling waits until a swing has finished. A descendant's far gate is
                // opened if closed. The near gate is toggled once the farmer stands on the center
                // and the gate is closed and within 4 blocks.
                if(!farmer.swinging) {
                    if(this.secondaryFenceGatePos != null
                            && farmer.level().getBlockState(secondaryFenceGatePos).getBlock() instanceof FenceGateBlock
                            && !(farmer.level().getBlockState(secondaryFenceGatePos).getValue(FenceGateBlock.OPEN))) {
                                InteractWithDoorsAndGatesGoal.toggleFenceGate(farmer, secondaryFenceGatePos, true);
                    }
                    if(this.farmCenter.closerThan(farmer.blockPosition(), 1) && farmer.level().getBlockState(fenceGatePos).getBlock() instanceof FenceGateBlock &&
                            fenceGatePos.closerToCenterThan(farmer.position(), 4) && !(farmer.level().getBlockState(fenceGatePos).getValue(FenceGateBlock.OPEN)))
                        InteractWithDoorsAndGatesGoal.toggleFenceGate(farmer, fenceGatePos, true);
                }

                    // Animals not yet in love walk after the farmer, which is how the herd is led
                    // into the pen.
                    this.animals.forEach(animal -> {
                        if (!animal.isInLove()) {
                            TaskUtils.lookAndMoveTo(animal, this.farmer, 1.1D, true);
                        }
                    });
            }
            // Draws the herd to the farmer while it feeds them; HARVEST needs no per-tick work.
            case  FEED -> this.animals.forEach(animal -> {
                if (!animal.isInLove()) {
                    TaskUtils.lookAndMoveTo(animal, this.farmer, 1.1D, true);
                }
            });
        }
    }

    @Override
    public void stop() {
        // Halts animals that were walking after the farmer.
        super.stop();
        if(animals != null && !animals.isEmpty())
            animals.forEach(animal -> animal.getNavigation().stop());
        this.finishedInteracting.clear();
        this.animals.clear();
        // Toggles the near gate again if it is open and within 4 blocks, this time with false as
        // the last argument.
        if(farmer.level().getBlockState(fenceGatePos).getBlock() instanceof FenceGateBlock &&
                fenceGatePos.closerToCenterThan(farmer.position(), 4) && farmer.level().getBlockState(fenceGatePos).getValue(FenceGateBlock.OPEN)) {
            farmer.swing(InteractionHand.MAIN_HAND);
            InteractWithDoorsAndGatesGoal.toggleFenceGate(farmer, fenceGatePos, false);
        }
        // Chore state is reset, while farmedMobType and foodItem are kept for the next
        // findFarmingMobs call.
        this.chore = null;
        this.animalIndex = 0;
        this.animalsToBreed = 0;
        this.animalsToKill = 0;
        this.farmer.setCurrentActivity(PlayerLikeCharacter.Activity.IDLE);
    }

    /**
     * If the first animal is more than 4 blocks from the farm position, the herd is led there
     * first. Otherwise, with at least 2 animals, it counts the total i, idle adults j (age 0) and
     * babies b. Under 8 animals with 2 or more idle adults gives FEED for all j. 8 or more with at
     * least 2 babies gives HARVEST. j never exceeds i, so k is i: for 11 animals, 3 are to be
     * killed.
     */
    protected Chore getChore(List<Animal> mobs, BlockPos start) {
        if(start == null || mobs == null) return null;
        if(farmer.animalFarmPos != null && !farmer.animalFarmPos.closerToCenterThan(mobs.get(0).position(), 4))
            return Chore.FOLLOW;
        if(mobs.size() >= 2) {
            int i = 0;
            int j = 0;
            int b = 0;
            for(Animal a : mobs) {
                if (a.isBaby()) b++;
                if(a.getAge() == 0) j++;
                i++;
            }
            if(i < 8) {
                if(j >= 2) {
                    animalsToBreed = j;
                    return Chore.FEED;
                }
            }else if(j >= 8 || i >= 8){
                // Harvesting needs at least 2 babies. Above 8 the herd is culled down to 8; with
                // exactly 8 animals k is 8, and 6 are marked for killing.
                if(b >= 2) {
                    int k = Math.max(j, i);
                    animalsToKill = k - (k > 8 ? 8 : 2);
                    return Chore.HARVEST;
                }
            }
        }
        return null;
    }

    /**
     * Returns the world position of a fence gate from a building's material map, whose keys are
     * relative to startPos. A descendant searches its base and takes any match: the primary gate
     * lies under 4 blocks from the farm position, and the secondary one has a squared distance
     * over 4, so it is more than 2 blocks away. Other characters take the first gate of their
     * animal-farm building.
     */
    protected BlockPos findFenceGate(boolean secondary) {
        if(this.farmer instanceof PlayerDescendant) {
            if(!(farmer.getLand().getBuild(Land.BuildType.BASE) instanceof Pair<?,?> pair) || pair.getSecond() == null) return null;
                BlockPos pos = ((Land.BuildingMaterials) pair.getSecond()).materials.entrySet().stream().filter(posBlockStateEntry -> {
                    if (posBlockStateEntry.getValue().getBlock() instanceof FenceGateBlock) {
                        return secondary ? posBlockStateEntry.getKey().
                                offset(((Land.BuildingData) pair.getFirst()).startPos).distSqr(farmer.getAnimalFarmPos()) > 4 :
                                posBlockStateEntry.getKey().
                                offset(((Land.BuildingData) pair.getFirst()).startPos).closerThan(farmer.getAnimalFarmPos(), 4);
                    }
            return false;
                }).map(Map.Entry::getKey).findAny().orElse(null);
            if (pos != null) return pos.offset(((Land.BuildingData) pair.getFirst()).startPos);
        }else {
            if(!(farmer.getLand().getBuild(Land.BuildType.ANIMAL_FARM) instanceof Pair<?,?> pair) || pair.getSecond() == null) return null;

                BlockPos pos = ((Land.BuildingMaterials) pair.getSecond()).materials.entrySet().stream().filter(posBlockStateEntry -> posBlockStateEntry.getValue().getBlock() instanceof FenceGateBlock).map(Map.Entry::getKey).findFirst().orElse(null);
                if (pos != null) return pos.offset(((Land.BuildingData) pair.getFirst()).startPos);
        }
        return null;
    }

    /**
     * Returns at least two animals of one breedable species that the farmer has food for, or null
     * after clearing the locked species and food.
     */
    protected List<Animal> findFarmingMobs(BlockPos start, int range) {
        List<Animal> mobs;
        if(this.farmedMobType == null) {
            // Without a locked species, any animal whose drops the farmer could eat qualifies.
            mobs = farmer.level().getEntitiesOfClass(Animal.class, new AABB(start).inflate(range),
                    (entity) -> !entity.isRemoved() && TaskUtils.doesEntityDropItem(farmer, entity, farmer::isEdibleItem));
        }else {
            mobs = farmer.level().getEntitiesOfClass(Animal.class, new AABB(start).inflate(range),
                    (entity) -> !entity.isRemoved() && Objects.equals(entity.getType(), this.farmedMobType));
        }
        if(mobs.isEmpty()) return null;
        // Skip animals already claimed by another nearby character
        PlayerLikeCharacter plk = farmer.level().getEntitiesOfClass(PlayerLikeCharacter.class, farmer.getBoundingBox().inflate(50), p -> !p.is(farmer) && mobs.stream().anyMatch(p.farmAnimals::contains)).stream().findAny().orElse(null);
        // Only one other character's claims are removed, whichever findAny returns.
        if(plk != null) {
            mobs.removeIf(animal -> plk.farmAnimals.contains(animal));
        }
        if(mobs.isEmpty()) return null;
        // The cast requires a server-side level. If the first animal can breed and the farmer
        // carries its food, its species is locked and the list is cut to that species.
        if(this.farmedMobType == null && mobs.get(0).getBreedOffspring((ServerLevel) farmer.level(), mobs.get(0)) != null) {
            if(this.foodItem == null || !mobs.get(0).isFood(this.foodItem)) {
                this.foodItem = farmer.getItemsInInventory(mobs.get(0)::isFood);
            }
            if(this.foodItem != null && !this.foodItem.isEmpty()) {
                this.farmedMobType = (EntityType<? extends Animal>) mobs.get(0).getType();
                mobs.removeIf(m -> m.getType() != this.farmedMobType);
                // More than one animal of the species is needed to return here; otherwise the
                // locked-species branch below checks again.
                if(mobs.stream().filter((mob) -> mob.getType() == this.farmedMobType).toArray().length > 1)
                    return mobs;
            }
        }
        // With a locked species, food is fetched again only if it is missing or unsuited to the
        // first animal, and at least two of that species must remain.
        if(this.farmedMobType != null) {
            if(this.foodItem == null || !mobs.get(0).isFood(this.foodItem)) {
                this.foodItem = farmer.getItemsInInventory(mobs.get(0)::isFood);
            }
            if(this.foodItem != null && !this.foodItem.isEmpty()) {
                mobs.removeIf(m -> m.getType() != this.farmedMobType);
                if(mobs.stream().filter((mob) -> mob.getType() == this.farmedMobType).toArray().length > 1)
                    return mobs;
            }
        }
        // No herd or no food, so the species is forgotten and the next search is open to any
        // edible animal again.
        this.foodItem = null;
        this.farmedMobType = null;
        return null;
    }
}
