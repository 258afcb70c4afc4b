package net.lorreza.roamers.entity.ai;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.goals.AttackEnemyGoal;
import net.lorreza.roamers.entity.ai.goals.FollowPlayerGoal;
import net.lorreza.roamers.entity.ai.goals.HuntingGoal;
import net.lorreza.roamers.entity.ai.goals.InteractWithDoorsAndGatesGoal;
import net.lorreza.roamers.entity.ai.goals.PickUpItemGoal;
import net.lorreza.roamers.entity.ai.goals.SleepGoal;
import net.lorreza.roamers.entity.ai.goals.UseChestGoal;
import net.lorreza.roamers.entity.ai.tasks.BabyPlayTask;
import net.lorreza.roamers.entity.ai.tasks.BuildingTask;
import net.lorreza.roamers.entity.ai.tasks.CraftingTask;
import net.lorreza.roamers.entity.ai.tasks.DestroyBuildTask;
import net.lorreza.roamers.entity.ai.tasks.FarmAnimalsTask;
import net.lorreza.roamers.entity.ai.tasks.FarmTask;
import net.lorreza.roamers.entity.ai.tasks.FishTask;
import net.lorreza.roamers.entity.ai.tasks.MineTask;
import net.lorreza.roamers.entity.ai.tasks.Task;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * This handles the AI.
 */
public class PlayerLikeAI {
    // the entity
    private final PlayerLikeCharacter chr;

    // how long remains until we check for new goals
    private int goalChecker;
    // how long remains until we fully rebuild the goals
    private int refreshChecker;
    // for if our entity is an adult or a baby
    private boolean isBaby;

    // The current state and the last state, this is used in case you have to switch between two things you want to do: buildingTask and mining_Task for example
    public State currentState = State.IDLE;
    public State coreState = State.CORE;
    /**
     * This stays null until the first state switch, and addGoalsToSelector accepts null for it.
     */
    public State lastState;
    // this is for fighting and targeting stuff that always must be active
    public State targetState = State.TARGETING;

    // this is for the looking goals
    public LookAtPlayerGoal lookAtPlayerGoal;
    public LookAtPlayerGoal lookAtEntityGoal;
    public RandomLookAroundGoal lookAroundGoal;
    // this is for when we start strolling
    public WaterAvoidingRandomStrollGoal randomStrollGoal;

    // this is our tasks
    public CraftingTask craftTask;
    public MineTask mineTask;
    public BuildingTask buildTask;
    public DestroyBuildTask destroyBuildTask;
    public FarmTask farmTask;
    public FarmAnimalsTask farmAnimalsTask;
    public FishTask fishTask;
    public HuntingGoal huntingGoal;

    // the door goal
    public OpenDoorGoal doorGoal;

    // the playing goal
    public BabyPlayTask playGoal;

    // the goal used for transferring items
    public UseChestGoal useChestGoal;

    // the core goals that should always run
    public ObjectArrayList<Goal> coreGoals;

    // the collection thing that will store all entity goals
    public Map<State, ObjectArrayList<Goal>> BRAIN;
    // this is the brain used while the entity is a baby
    public Map<State, ObjectArrayList<Goal>> BABY_BRAIN;
    // this is what will store whatever map and is what we use, this allows us to swap between brains easily
    public Map<State, ObjectArrayList<Goal>> currentBrain;

    // this is used to store goal flags that we want to keep disabled, disable a sub-set of them entirely or disable custom ones
    public Set<Goal.Flag> disabledFlags = new HashSet<>();

    // while false, mining is re-initialised for known land and NBT builds are held back
    public boolean checkLand;

    // this makes the brain refresh only once when night starts, not every tick
    public boolean nightTime;

    /**
     * Goals and brains are not built here. initAI must run before tickAI, which reads
     * currentBrain.
     */
    public PlayerLikeAI(PlayerLikeCharacter chr) {
        this.chr = chr;
    }

    // this is what makes the AI start up
    public void initAI() {
        initGoals();
        initBrains();

        // The first task check comes 10 ticks after startup instead of a full getGoalTime wait.
        goalChecker = 10;
        refreshChecker = getRefreshTime();

        isBaby = chr.isBaby();

        postInit();
    }

    // this is run after the goals are created, and maps each state to its goals
    protected void initBrains() {
        // Map.of takes at most ten key-value pairs, so ANIMAL_FARMING and DEMOLISHING are put
        // afterwards. The HashMap copy makes the map mutable, which put, clear and
        // reassessMineTask rely on. List.of rejects null elements, so initGoals must run before
        // this.
        BRAIN = new HashMap<>(Map.of(
                State.CORE, new ObjectArrayList<>(coreGoals),
                State.TARGETING, new ObjectArrayList<>(List.of(new AttackEnemyGoal(chr), huntingGoal)),
                State.ATTACKING, new ObjectArrayList<>(),
                State.USING_CHEST, new ObjectArrayList<>(List.of(useChestGoal)),
                State.CRAFTING, new ObjectArrayList<>(List.of(craftTask)),
                State.MINING, new ObjectArrayList<>(List.of(mineTask, randomStrollGoal)),
                State.BUILDING, new ObjectArrayList<>(List.of(buildTask)),
                State.CROP_FARMING, new ObjectArrayList<>(List.of(farmTask)),
                State.FISHING, new ObjectArrayList<>(List.of(fishTask)),
                State.IDLE, new ObjectArrayList<>(List.of(lookAtPlayerGoal, lookAtEntityGoal, lookAroundGoal, randomStrollGoal))
        ));
        BRAIN.put(State.ANIMAL_FARMING, new ObjectArrayList<>(List.of(farmAnimalsTask)));
        BRAIN.put(State.DEMOLISHING, new ObjectArrayList<>(List.of(destroyBuildTask, randomStrollGoal)));
        // The baby's brain is currently the same as the adult one.
        BABY_BRAIN = BRAIN;

        // set currentBrain to the appropriate brain; you may want to override this if you want to use non-baby brains as babies
        currentBrain = chr.isBaby() ? BABY_BRAIN : BRAIN;
    }

    // this handles the goal initting, you should add the goal here. use new ObjectArrayList<>(List.of(goal1, goal2))
    public void initGoals() {
        craftTask = new CraftingTask(chr);
        mineTask = new MineTask(chr, Blocks.OAK_LOG.asItem(), true);
        buildTask = new BuildingTask(chr);
        destroyBuildTask = new DestroyBuildTask(chr);
        // Descendants use their own configured farming range.
        farmTask = new FarmTask(chr, chr instanceof PlayerDescendant ? RoamersMod.CONFIG.descendantFarmingRange : RoamersMod.CONFIG.farmingRange);
        farmAnimalsTask = new FarmAnimalsTask(chr);
        // The flag passed is the negation of canFishTreasures.
        fishTask = new FishTask(chr, !chr.canFishTreasures());
        huntingGoal = new HuntingGoal(chr, false);

        doorGoal = new InteractWithDoorsAndGatesGoal(chr, true);

        lookAtPlayerGoal = new LookAtPlayerGoal(chr, Player.class, 8.0F);
        lookAtEntityGoal = new LookAtPlayerGoal(chr, PathfinderMob.class, 6.0F);
        lookAroundGoal = new RandomLookAroundGoal(chr);
        randomStrollGoal = new WaterAvoidingRandomStrollGoal(chr, 0.85);

        playGoal = new BabyPlayTask(chr);

        useChestGoal = new UseChestGoal(chr, true, true);

        // The order here sets their priorities within the core state: sleep first, then picking up
        // items, floating and doors.
        coreGoals = new ObjectArrayList<>(List.of(
                new SleepGoal(chr), new PickUpItemGoal(chr, 0.9), new FloatGoal(chr),
                doorGoal
        ));
    }

    // runs after all brains init
    public void postInit() {
        // No last state is passed, so nothing is stopped. Only the target, core and idle goals are
        // registered at startup.
        addGoalsToSelector(currentBrain, targetState, null, 0);
        addGoalsToSelector(currentBrain, coreState, null, 0);
        addGoalsToSelector(currentBrain, State.IDLE, null, 0);

        checkLand = false;
    }

    public void tickAI() {
        if (chr.level().isNight()) {
            if(!nightTime) {
                // This runs once per night; nightTime resets only after the night ends.
                refreshBrain();
                nightTime = true;
            }
            // While sleeping, the rest of the tick is skipped, so neither timer counts down.
            if (chr.isSleeping()) {
                chr.getNavigation().stop();
                return;
            }
        }
        else nightTime = false;

        // The refresh timer only counts down while we're idle.
        if (chr.isIdle()) {
            // 200 ticks is 10 seconds at 20 ticks per second, counted only while idle.
            refreshChecker--;
            // Check to see if we should rebuild the brain.
            if (refreshChecker <= 0) {
                // refreshBrain calls initAI, which resets goalChecker to 10. Returning here skips
                // this tick's task check.
                refreshBrain();
                refreshChecker = getRefreshTime();
                return;
            }
        }

        goalChecker--;
        // Time to check our tasks!
        if (goalChecker <= 0) {
            // Check if we've changed from baby to adult or the other way around
            if (isBaby != chr.isBaby()) {
                // currentBrain is not swapped here; it is only reselected the next time initAI
                // runs.
                checkLand = false;
                isBaby = chr.isBaby();
            }

            chr.plkLevel().getProfiler().push("checkTasks");

            checkTasks();

            // Next, we check our current goal. If we're not busy doing anything, and should be, we give PKW a job to do.
            chr.plkLevel().getProfiler().pop();
            // This runs after checkTasks and can override its choice. Because both may switch
            // state in one cycle, lastState can end up as the state checkTasks just chose rather
            // than last cycle's state.
            reassessTasks();

            chr.plkLevel().getProfiler().push("reassessGoals");

            reassessGoals();

            chr.plkLevel().getProfiler().pop();
            // 60 ticks is 3 seconds at 20 ticks per second.
            goalChecker = getGoalTime();
        }
    }

    public boolean isGoalDisabled(Goal goal) {
        // A goal is disabled when any of its flags is in disabledFlags. A goal with no flags is
        // never disabled.
        return disabledFlags.stream().anyMatch(goal.getFlags()::contains);
    }


    // terminates all used tasks with their proper method
    public void terminateTasks() {
        stopGoal(craftTask);
        stopGoal(mineTask);
        stopGoal(buildTask);
        stopGoal(destroyBuildTask);
        stopGoal(farmTask);
        stopGoal(farmAnimalsTask);
        stopGoal(fishTask);
        stopGoal(playGoal);
    }


    // idle with an empty main hand is our default state
    public void defaultState() {
        switchCurrentState(State.IDLE);
        chr.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    // resets the land check
    public void saveTasks() {
        checkLand = false;
    }

    // adds the goals of the target, core and current states to the selectors
    public void reassessGoals() {
        addGoalsToSelector(currentBrain, targetState, null, 0);
        addGoalsToSelector(currentBrain, coreState, null, 0);
        addGoalsToSelector(currentBrain, currentState, lastState, 0);
    }

    // This is where tasks are created or stop. During, at start, or at end are ideal times.
    // This runs every 3 seconds.
    // SAFE TO OVERRIDE
    public void reassessTasks() {
        // Priority goes to... attacking!
        if (!chr.isAggressive() && chr.getCurrentActivity() != PlayerLikeCharacter.Activity.COMBAT) {
            // If we're depressed or asleep, we gotta default state
            if (chr.isDepressed() || chr.isSleeping()) {
                // Sleeping additionally pulls every goal out of the selectors, not just the
                // current state's.
                defaultState();
                if (chr.isSleeping())
                    stopAllGoals();
            }
            return;
        } else {
            // ATTACKING has an empty goal list. Reassessing therefore only stops the last state's
            // goals and adds nothing for this state.
            switchCurrentState(State.ATTACKING);
            terminateTasks();
        }
    }

    // this is so we enable suitable tasks
    // SAFE TO OVERRIDE
    public void checkTasks() {
        // The order of checks below sets priority: chest, fishing, crop farming, animal farming,
        // demolishing, building, crafting, mining, then idle. Bandits never switch to USING_CHEST.
        if (chr.hasFullInventory() && !(chr instanceof BanditEntity)) {
            switchCurrentState(State.USING_CHEST);
            return;
        }

        if (checkFishing()) {
            switchCurrentState(State.FISHING);
            return;
        }

        if (checkCropFarming()) {
            switchCurrentState(State.CROP_FARMING);
            return;
        }

        if (checkAnimalFarming()) {
            switchCurrentState(State.ANIMAL_FARMING);
            return;
        }
        State checkedTask = State.IDLE;

        if (checkDestroyBuild()) {
            switchCurrentState(State.DEMOLISHING);
            return;
        }

        // A buildable plan alone is not enough; the build task must also be able to start.
        if (checkBuilding() && buildTask.testIfCanStart()) {
            switchCurrentState(State.BUILDING);
            return;
        }

        if (checkCrafting()) checkedTask = State.CRAFTING;
        else if (checkMining()) checkedTask = State.MINING;

        switchCurrentState(checkedTask);
    }

    private boolean checkDestroyBuild() {
        // Demolishing requires mining ability and owned land before the task itself is asked.
        if(destroyBuildTask != null && chr.canMine() && chr.getLand() != null) {
            return destroyBuildTask.testIfCanStart();
        }
        return false;
    }

    // SAFE TO OVERRIDE
    public boolean checkFishing() {
        return chr.canFish() && chr.canContinueToFish();
    }

    // SAFE TO OVERRIDE
    public boolean checkMining() {
        if (chr.canContinueToMine()) {
            // Check if we have land and don't know it
            if (!checkLand && chr.getLand() != null && !chr.getLand().center.equals(BlockPos.ZERO)) {
                // We call this to init the mining
                reassessMineTask(new MineTask(chr, true, true));
                return true;
            }

            Block block = chr.getWantedBuildingBlock();

            if (block != null) {
                Ingredient ingredient = chr.getCraftingManager().getWantedIngredient();

                MineTask tempMineTask;

                // Either mine for the wanted crafting ingredient, or for the wanted building block.
                if (chr.canCraft() && ingredient != null) {
                    tempMineTask = new MineTask(chr, ingredient, true);
                } else
                    tempMineTask = new MineTask(chr, block.asItem(), true);

                // If testInventory passes, mining is not chosen and the temporary task is
                // discarded.
                if (tempMineTask.testInventory()) return false;
                else reassessMineTask(tempMineTask);

                return true;
            }
        }
        return false;
    }

    // SAFE TO OVERRIDE, POTENTIALLY UNSAFE IF YOU DELETE THIS.
    public boolean checkBuilding() {

        if (chr.canBuild()) {
            if (chr.getLand() != null && chr.getLand().currentlyBuilding != null) {
                Land.BuildType builderGoal = chr.getLand().currentlyBuilding.getFirst().buildType;

                if (chr.canContinueToBuild() && builderGoal != Land.BuildType.NONE) {
                    if (!builderGoal.isNBT()) {
                        return true;
                    } else return checkLand;
                }
            }
        }
        return false;
    }

    public boolean checkCropFarming() {
        return chr.canFarm() && chr.canContinueToFarm() && farmTask.shouldUse();
    }

    public boolean checkAnimalFarming() {
        return chr.canFarm() && chr.canContinueToFarm() && farmAnimalsTask.checkIfShouldUse();
    }

    // SAFE TO OVERRIDE
    public boolean checkCrafting() {
        // First, crafting. This can supercede mining, hence its priority.
        if (chr.canCraft() && chr.getCraftingManager() != null && chr.wantsToCraftItem != null) {
            Item craftingItem = chr.wantsToCraftItem;

            // We certainly don't want to do this if our inventory is completely full.
            if (!chr.hasFullInventory() && !chr.getCraftingManager().canCraftInInventory(craftingItem)) {
                // After that, we check to see if we want to continue crafting or if we want to break off and go mining.
                return CraftingTask.canContinueCrafting(chr);
            }
        }
        return false;
    }

    public int getGoalTime() {
        return 60;
    }

    public int getRefreshTime() {
        return 200;
    }

    public void switchCurrentState(State newState) {
        lastState = currentState;
        currentState = newState;
    }

    /*------POTENTIALLY UNSAFE METHODS BEYOND HERE, DON'T TOUCH THESE UNLESS YOU KNOW WHAT YOU'RE DOING-----*/

    public void addGoalToBrain(Map<State, ObjectArrayList<Goal>> brain, Goal goal, State state) {

        if (goal != null && !brain.get(state).contains(goal)) {
            ObjectArrayList<Goal> list = new ObjectArrayList<>(BRAIN.get(state));
            list.add(goal);

            brain.put(state, list);
        }
    }

    public void reassessMineTask(MineTask newTask) {
        // This is a reference comparison. Any newly built MineTask always replaces the current
        // one, and the old one is stopped first.
        if (mineTask != newTask) {

            stopGoal(mineTask);
            ObjectArrayList<Goal> tempList = new ObjectArrayList<>(currentBrain.get(State.MINING));
            tempList.remove(mineTask);
            mineTask = newTask;
            // Index 0 puts the new mine task ahead of randomStrollGoal in priority. A fresh list
            // replaces the entry, so the old list is never modified in place.
            tempList.add(0, mineTask);
            currentBrain.put(State.MINING, tempList);
        }
    }

    // allows us to swap out entire goals if needed
    public void overrideBrainState(Map<State, ObjectArrayList<Goal>> brain, State state, List<Goal> goalList) {
        // this means you're trying to put NOTHING in there, so we just ignore it
        if (goalList != null) {
            // The list is copied, so later changes to goalList do not reach the brain. A null list
            // leaves the state's existing goals in place.
            brain.put(state, new ObjectArrayList<>(goalList));
        }
    }

    /*----TASK ITSELF THINGS, ONLY MESS WITH THESE IF YOU KNOW WHAT'S UP----*/

    // this is where we add the task to the selector, meaning it can then run properly
    public void addGoalsToSelector(Map<State, ObjectArrayList<Goal>> brain, State newState, @Nullable State lastState, int startIndex) {
        // Selectors are only changed on the server side.
        if (!chr.plkLevel().isClientSide) {
            // Sleeping means NOT RUNNING, PERIOD.
            // NO EXCEPTIONS, OVERRIDE THIS IF YOU HAVE TO.
            if (chr.isSleeping()) {
                return;
            }

            // remove all goals, don't do this always because we might be using a task and we should keep that
            if (lastState != null && !brain.get(lastState).isEmpty()) {
                // If the state is the same, and we're specifically using the goal, we will not stop it.
                for (Goal goal : brain.get(lastState)) {
                    // switchCurrentState sets lastState even when the state does not change. On an
                    // unchanged state, goals that are in use keep running instead of being
                    // restarted.
                    if (newState == lastState && ((goal instanceof Task task && task.isInUse) || (goal instanceof UseChestGoal ucg && ucg.isInUse)))
                        continue;

                    stopGoal(goal);
                }

            }

            List<Goal> goalList = brain.get(newState);

            if (goalList.isEmpty()) return;

            for (int i = 0; i < goalList.size(); i++) {
                Goal g = goalList.get(i);

                // no adding tasks that are in use, this leads to having multiple running which is bad
                if ((g instanceof Task task && task.isInUse) || (g instanceof UseChestGoal u && u.isInUse) || (g instanceof FollowPlayerGoal f && f.isInUse))
                    continue;
                // The priority is startIndex + i. With startIndex 0, the first goal in the list
                // gets priority 0 and the third gets 2, and lower numbers win in the selectors.
                addGoalToSelector(g, startIndex + i);
            }
        }
    }

    // this actually adds the goal to the selector
    // Tasks MUST be added to the task selector, target goals to the target selector, everything else to the goal selector.
    public void addGoalToSelector(Goal g, int priority) {
        if (!chr.plkLevel().isClientSide) {
            // Sleeping means NOT RUNNING, PERIOD.
            // NO EXCEPTIONS, OVERRIDE THIS IF YOU HAVE TO.
            if (chr.isSleeping())
                return;
            // Ditto disabled goals - just don't add them.
            if (isGoalDisabled(g))
                return;

            // Removing before adding keeps one registration per goal, at the new priority. The
            // selector's removeGoal also stops a running goal, which is why in-use tasks are
            // skipped above.
            if (g instanceof Task) {
                chr.taskSelector.removeGoal(g);
                chr.taskSelector.addGoal(priority, g);
            } else if (g instanceof TargetGoal) {
                chr.targetSelector.removeGoal(g);
                chr.targetSelector.addGoal(priority, g);
            } else {
                chr.goalSelector.removeGoal(g);
                chr.goalSelector.addGoal(priority, g);
            }
        }
    }

    public void stopGoal(Goal g) {
        if (!chr.plkLevel().isClientSide && g != null) {
            // If our goal is a task, we need to make sure it stops using itself before removing itself
            if (g instanceof Task) {
                // A task is stopped only if it is in use, and it is then removed either way.
                if (((Task) g).isInUse) g.stop();
                chr.taskSelector.removeGoal(g);
            } else if (g instanceof TargetGoal) {
                chr.targetSelector.removeGoal(g);
            } else {
                chr.goalSelector.removeGoal(g);
            }
        }
    }

    // remove all goals, bye task
    public void stopAllGoals() {
        if (currentBrain != null) {
            for (List<Goal> taskList : currentBrain.values()) {
                for (Goal g : taskList) {
                    stopGoal(g);
                }
            }
        }
        // Stopping everything also falls back to IDLE and empties the main hand.
        defaultState();
    }

    // this is what actually resets the brain
    public void refreshBrain() {
        // Goals are pulled from the selectors before the map is cleared. Because currentBrain
        // aliases BRAIN, the clear empties both before initAI builds new maps. This does nothing
        // if initAI has never run.
        if (currentBrain != null) {
            stopAllGoals();
            currentBrain.clear();
            checkLand = false;
            initAI();
        }
    }

    /*------This handles the disabling or enabling of flags------*/

    public void setDisabledFlags(Set<Goal.Flag> disabledFlags) {
        // The given set is stored without copying, so it must be mutable for disableFlag and
        // enableFlag. Flags are only checked when goals are added, so goals already in a selector
        // keep running.
        this.disabledFlags = disabledFlags;
    }

    public void disableFlag(Goal.Flag goalFlag) {
        disabledFlags.add(goalFlag);
    }

    public void enableFlag(Goal.Flag goalFlag) {
        disabledFlags.remove(goalFlag);
    }

    public enum State {
        CORE, TARGETING, ATTACKING, USING_CHEST, CRAFTING, MINING, BUILDING, DEMOLISHING, CROP_FARMING, ANIMAL_FARMING, FISHING, IDLE
    }
}
