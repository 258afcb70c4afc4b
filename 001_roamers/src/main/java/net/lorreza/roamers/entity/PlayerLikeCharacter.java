/*
 * Runs a player-like mob on the server: hunger and healing, choosing and wearing armor, deciding
 * what to craft and build, mood, and the genes that set its looks. Each tick, tick() runs the food
 * model and counts down the activity cooldowns. aiStep() equips armor and eats.
 * customServerAiStep() then ticks the goal selector and PlayerLikeAI, followed by the crafting
 * manager, the builder manager and the depression check. The current Activity, the wanted crafting
 * item and the Land are fields that these steps, the managers and the AI all read and write.
 * Saving writes genes, hunger, farm, bed and crafting-table positions and the land, and loading
 * restores them or builds a Land when none was saved.
 */
package net.lorreza.roamers.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.data.StartingGear;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.navigation.PlayerLikePathNavigation;
import net.lorreza.roamers.entity.ai.tasks.BuildingTask;
import net.lorreza.roamers.entity.genes.EyeColors;
import net.lorreza.roamers.entity.genes.HairColors;
import net.lorreza.roamers.entity.genes.SkinColors;
import net.lorreza.roamers.init.RoamersModEntityDataSerializers;
import net.lorreza.roamers.item.RoamersModArmors;
import net.lorreza.roamers.recipe.RoamersRecipe;
import net.lorreza.roamers.util.BuilderData;
import net.lorreza.roamers.util.BuilderManager;
import net.lorreza.roamers.util.CraftingManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

@SuppressWarnings("deprecation")
public abstract class PlayerLikeCharacter extends AbstractCharacter implements PlayerLike
{
    /**
     * Genes are synced entity data, so client and server see the same colours; defineSynchedData
     * seeds the race default and setGenes swaps in a whole new Genetics object.
     */
    public static final EntityDataAccessor<Genetics> GENES = SynchedEntityData.defineId(PlayerLikeCharacter.class, RoamersModEntityDataSerializers.GENETICS.get());
    /**
     * getToolToCraft checks these tool tags in the order pickaxe, axe, sword, shovel, hoe, and
     * getNeededToolType maps each Activity to one of them.
     */
    public static TagKey PICKAXES = ItemTags.PICKAXES;
    public static TagKey AXES = ItemTags.AXES;
    public static TagKey SWORDS = ItemTags.SWORDS;
    public static TagKey SHOVELS = ItemTags.SHOVELS;
    public static TagKey HOES = ItemTags.HOES;
    /**
     * Set only by readAdditionalSaveData when the tag has StructureX keys; the Land is then
     * assembled from those keys instead of from a saved Land tag.
     */
    public boolean oldVersion = false;
    /**
     * Returned by isShiftKeyDown, so setSneaking alone decides whether the mob counts as sneaking.
     */
    protected boolean isSneaking = false;
    /**
     * Extra goal selector, ticked in serverAiTick apart from the mob's own selectors: a full
     * re-evaluation on even tick parities, running goals only on odd ones.
     */
    public final GoalSelector taskSelector;
    private final CraftingManager craftingManager = new CraftingManager(this);
    private final BuilderManager buildManager = new BuilderManager(this);
    /**
     * Hunger model: food 0..20 and saturation are raised by eatFood, exhaustion is capped at 40 by
     * addExhaustion, and tick() turns each 4 exhaustion into lost saturation, then lost food.
     */
    private int foodLevel = 20;
    private int lastFoodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int foodTickTimer;
    /**
     * eatTimer counts calls between bites (4 per bite) and eatCount counts bites (7 finish a
     * meal); eatTick owns both.
     */
    private int eatTimer = 0;
    private int eatCount = 0;
    /**
     * Counted down by one in each tick() and held at zero, so a value set here or elsewhere is a
     * delay in ticks.
     */
    public int miningCooldown = 10;
    public int buildingCooldown = 15;
    public int farmingCooldown = 20;
    public int fishingCooldown = 20;
    public boolean eating;
    /**
     * Item the crafting manager works toward. While null, customServerAiStep asks craftEssentials
     * to pick one, and pickUpItem rewards players who drop it.
     */
    public Item wantsToCraftItem = null;
    public Item wantsToMine = null;
    /**
     * Read by isMining, isHomeOrBuilding, shouldUpdateIdle, craftEssentials and shouldHunt, so one
     * setCurrentActivity call changes several behaviours at once.
     */
    private Activity currentActivity = Activity.IDLE;
    private PlayerLike.BuilderGoal buildingGoal = PlayerLike.BuilderGoal.NONE;
    public BlockPos structurePos;
    public Rotation structureRot;
    @Nullable
    public BlockPos cropFarmPos;
    @Nullable
    public BlockPos animalFarmPos;
    @Nullable
    public BlockPos bedPos;
    @Nullable
    public BlockPos craftingTablePos = null;
    /**
     * Set to 100 when a player wakes the mob; shouldSleep refuses to sleep again until tick() has
     * counted it back to zero.
     */
    public int wakeCooldown;
    /**
     * Appended to the lowercased race name and "_hut" in setBuildingGoal; if the race prints as
     * PLAINS and this is 2, the wanted structure is plains_hut2.
     */
    public int buildType = 0;
    /**
     * Stays null unless finalizeSpawn or readAdditionalSaveData creates it, which happens only
     * when canBuild holds or a Land was saved; while null, building does not tick and getHomePos
     * falls back to the parent.
     */
    protected Land land;
    public List<Animal> farmAnimals = new ArrayList<>();

    public PlayerLikeCharacter(EntityType<? extends PlayerLikeCharacter> entityType, Level level)
    {
        // Fire is allowed with a high path cost of 16, while fire-damage and powder-snow cells get
        // -1 and are left out of paths entirely.
        super(entityType, level);
        this.setNoAi(false);
        this.taskSelector = new GoalSelector(level.getProfilerSupplier());
        this.setPathfindingMalus(PathType.DANGER_FIRE, 16.0F);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
    }

    /**
     * Swaps in the mod's own navigation for every character of this type.
     */
    protected PlayerLikePathNavigation createNavigation(Level level)
    {
        return new PlayerLikePathNavigation(this, level);
    }

    /**
     * Marker for the centre of the land; setBuildingGoal(CAMPFIRE) asks the builder manager for
     * this block.
     */
    public Block getLandMarker()
    {
        return Blocks.CAMPFIRE;
    }

    @Nullable
    public Land getLand()
    {
        return this.land;
    }

    /**
     * Breeding spawns keep the genes they already carry, and every other spawn type gets race
     * defaults with shuffled eye and hair colours.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accessor, DifficultyInstance instance, MobSpawnType type, @Nullable SpawnGroupData data)
    {
        if (type != MobSpawnType.BREEDING)
            this.setGenes(Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(this.getRace())));
        // The Land is created only if building is allowed when the mob spawns;
        // readAdditionalSaveData makes one later if the rule changes.
        if (this.canBuild()) {
            this.land = this.createLand(null, false);
        }
        // The first built-in gear whose appliesTo accepts this mob is used, and null is passed
        // when none matches. Bandits get gear even when spawn items are turned off in the config.
        if (RoamersMod.CONFIG.addItemsOnSpawn || this instanceof BanditEntity)
            StartingGear.applyItems(this, StartingGear.BUILT_IN_STARTING_GEARS.stream().filter(gear -> gear.appliesTo(this)).findFirst().orElse(null));

        return super.finalizeSpawn(accessor, instance, type, data);
    }

    /**
     * Short alias for getRace, used when forming the hut structure name.
     */
    public Race race()
    {
        return this.getRace();
    }

    public BuilderManager getBuilderManager()
    {
        return this.buildManager;
    }

    /**
     * Building and mining change the world, so both need the mobGriefing rule; crafting and
     * farming depend only on the config and on being adult.
     */
    public boolean canBuild()
    {
        return this.plkLevel().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING) && RoamersMod.CONFIG.allowBuilding && this.canDoAdultTasks();
    }

    public boolean canCraft()
    {
        return RoamersMod.CONFIG.allowCrafting && this.canDoAdultTasks();
    }

    public boolean canFarm()
    {
        return RoamersMod.CONFIG.allowFarming && this.canDoAdultTasks();
    }

    public boolean canMine()
    {
        return this.plkLevel().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING) && RoamersMod.CONFIG.allowMining && this.canDoAdultTasks();
    }

    /**
     * Only a real bed at bedPos allows sleep: at night, or by day when depressed, as long as the
     * mob is awake and the wake cooldown has run out.
     */
    public boolean shouldSleep()
    {
        if (this.hasBed())
            return !this.isSleeping() && (!this.plkLevel().isDay() || this.isDepressed()) && this.wakeCooldown <= 0;
        return false;
    }

    public boolean hasBed()
    {
        // The block at bedPos is checked again on every call, so a broken bed makes this false
        // while bedPos itself stays set.
        return this.bedPos != null && this.plkLevel().getBlockState(this.bedPos).isBed(this.plkLevel(), this.bedPos, null);
    }

    /**
     * Fishing is a hunger fallback: the mob must be hungry, hold a fishing rod and have no
     * ready-to-eat food.
     */
    public boolean canFish()
    {
        return RoamersMod.CONFIG.allowFishing && this.canDoAdultTasks() && !this.hasFood() && this.hasItemsInInventory(Items.FISHING_ROD) && this.isHungry();
    }

    public boolean canDoAdultTasks()
    {
        return !this.isBaby();
    }

    /**
     * Two mood sources are handled here. A child lost from the world makes the mob DEPRESSED for
     * 6000 ticks. Being confined slowly lowers moodValue, and being free, at home or building
     * raises it back, in both cases only when moodCheck is 5.
     */
    public void checkDepression()
    {
        if (RoamersMod.CONFIG.allowMoods)
        {
            if (RoamersMod.CONFIG.allowDepression)
            {
                if (!this.childrenUUIDs.isEmpty() && !this.isDepressed())
                {
                    // One random child is checked per call; with three children, each is looked at
                    // on about a third of calls, and a missing one has its UUID removed so it is
                    // not mourned twice.
                    int i = this.random.nextInt(this.childrenUUIDs.size());
                    AbstractCharacter baby = this.getNearestChildByUUID(this.childrenUUIDs.get(i), true);
                    if ((this.childrenUUIDs.get(i) != null && baby == null) || baby.isDeadOrDying())
                    {
                        this.setMood(AbstractCharacter.Mood.DEPRESSED, 6000);
                        this.childrenUUIDs.remove(i);
                        return;
                    }
                }

                if (RoamersMod.CONFIG.allowClaustrophobia)
                {
                    boolean confined = this.checkIfConfined();
                    // While mining in a confined space, mood drops only when Mth.nextInt(0, 100)
                    // is below 10, which is 10 of 101 outcomes; otherwise it drops on every check.
                    // Both cases stop at -1400.
                    if (!this.isSleeping() && !this.isHomeOrBuilding() && !this.isPlayingOnBed() && this.moodCheck == 5)
                    {
                        if (confined)
                            if (this.isMining()) {
                                if (this.moodValue > -1400 && Mth.nextInt(this.random, 0, 100) < 10)
                                    this.shrinkMoodValue();
                            }
                            else if (!this.isMining() && this.moodValue > -1400) {
                                this.shrinkMoodValue();
                            }

                    }
                    else if ((this.isPlayingOnBed() || this.isHomeOrBuilding() || !confined) && this.moodCheck == 5) {
                        if (this.moodValue < 0)
                            this.addMoodValue();
                    }
                }

            }
        }
    }

    /**
     * True within 10 blocks of the home centre (the land centre when a Land exists), or while the
     * current activity is BUILDING.
     */
    public boolean isHomeOrBuilding()
    {
        if (this.getHomePos() != null && this.getHomePos().closerToCenterThan(this.position(), 10.0))
            return true;

        return this.currentActivity == Activity.BUILDING;
    }

    /**
     * A baby standing on any block in the beds tag counts as playing, which shields it from
     * claustrophobia in checkDepression.
     */
    public boolean isPlayingOnBed()
    {
        return this.isBaby() && this.getBlockStateOn().is(BlockTags.BEDS);
    }

    /**
     * Returns false in this class, so confinement lowers mood only in subclasses that override it.
     */
    public boolean checkIfConfined()
    {
        return false;
    }

    /**
     * Slots 0 to 5 are left out of the count, so the mob is full when every slot from 6 upward
     * holds something. With 20 slots, 14 filled slots in 6..19 make it full. With 6 slots or
     * fewer, this is true at once.
     */
    public boolean hasFullInventory()
    {
        int filled = 0;
        for (int i = 6; i < this.getInventory().getContainerSize(); i++) {
            ItemStack item = this.getInventory().getItem(i);
            if (!item.isEmpty())
                filled++;
        }
        return filled >= this.getInventory().getContainerSize() - 6;
    }

    /**
     * Skipped during a swing, so each armor change finishes its swing animation before the next
     * one starts. For each of the four armor slots, inventory armor of that slot is tried in order
     * until one is accepted.
     */
    public void equipArmor()
    {
        if (!this.swinging)
        {
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            {
                for (ItemStack stack : this.getInventory().getItems())
                {
                    if (!stack.isEmpty() && stack.getItem() instanceof ArmorItem armor)
                    {
                        if (armor.getEquipmentSlot() == slot && this.chooseArmorToWear(slot, stack))
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a piece was put on. Empty stacks, a piece identical to the worn one,
     * and Curse of Binding on either piece are refused. A worn armor piece is swapped only if
     * shouldEquipArmor ranks the new one higher, and an empty slot takes the piece at once.
     */
    public boolean chooseArmorToWear(EquipmentSlot slot, ItemStack newArmor)
    {
        if (newArmor.isEmpty())
            return false;

        ItemStack stack = this.getItemBySlot(slot);

        if (ItemStack.isSameItemSameComponents(stack, newArmor))
            return false;

        // A Curse of Binding on the new piece stops it being worn, because it could then never be
        // swapped out.
        if (!newArmor.get(DataComponents.ENCHANTMENTS).isEmpty())
            if (newArmor.get(DataComponents.ENCHANTMENTS).keySet().stream().anyMatch(e -> e.is(Enchantments.BINDING_CURSE)))
                return false;

        if (!stack.isEmpty() && stack.getItem() instanceof ArmorItem)
        {
            if (!stack.get(DataComponents.ENCHANTMENTS).isEmpty())
                if (stack.get(DataComponents.ENCHANTMENTS).keySet().stream().anyMatch(e -> e.is(Enchantments.BINDING_CURSE)))
                    return false;
            if (this.shouldEquipArmor(slot, newArmor))
            {
                this.swing(InteractionHand.MAIN_HAND);
                // The old piece is thrown as a copy just in front of the mob, in the direction it
                // faces.
                BehaviorUtils.throwItem(this, stack.copy(), this.position().add(this.getLookAngle()));
                // Once saved and loaded, the worn piece is no longer the very stack kept in the
                // inventory, so its inventory copy is then found by item.
                if (this.getInventory().removeItem(stack).isEmpty())
                    this.getInventory().removeItem(this.getItemsInInventory(item -> item.is(stack.getItem()) && item != newArmor));
                this.setItemSlot(slot, newArmor);
                return true;
            }
        }
        else if (stack.isEmpty())
        {
            this.swing(InteractionHand.MAIN_HAND);
            this.setItemSlot(slot, newArmor);
            return true;
        }
        return false;
    }

    /**
     * Scores each piece as the sum of its whole material's defense map, plus toughness, plus
     * knockback resistance, plus the levels of every non-curse enchantment. Because the defense
     * map covers all slots, pieces of one material score the same before enchantments. For
     * example, a material scoring 15 with Protection II scores 17 and beats an unenchanted one
     * scoring 16.
     */
    protected ItemStack checkArmorTiers(ItemStack armor1, ItemStack armor2)
    {
        if (armor1.getItem() instanceof ArmorItem armorItem1)
        {
            if (armor2.getItem() instanceof ArmorItem armorItem2)
            {
                float armorValue1 = 0;
                float armorValue2 = 0;

                for (int i : armorItem1.getMaterial().get().defense().values())
                    armorValue1 += i;

                for (int i : armorItem2.getMaterial().get().defense().values())
                    armorValue2 += i;

                armorValue1 += armorItem1.getMaterial().get().toughness() + armorItem1.getMaterial().get().knockbackResistance();

                armorValue2 += armorItem2.getMaterial().get().toughness() + armorItem2.getMaterial().get().knockbackResistance();

                if (!armor1.getEnchantments().isEmpty())
                {
                    for (Object2IntMap.Entry<Holder<Enchantment>> entry : armor1.getEnchantments().entrySet())
                        if (!entry.getKey().is(EnchantmentTags.CURSE))
                            armorValue1 += entry.getIntValue();
                }
                if (!armor2.getEnchantments().isEmpty())
                {
                    for (Object2IntMap.Entry<Holder<Enchantment>> entry : armor2.getEnchantments().entrySet())
                        if (!entry.getKey().is(EnchantmentTags.CURSE))
                            armorValue2 += entry.getIntValue();
                }

                // Only a strictly higher score picks armor2, so a tie keeps armor1 and the worn
                // piece stays on.
                if (armorValue2 > armorValue1)
                    return armor2;
            }
        }
        else if (armor2.getItem() instanceof ArmorItem)
            return armor2;

        return armor1;
    }

    public boolean canFishTreasures()
    {
        return false;
    }

    /**
     * Growing up changes what canDoAdultTasks allows, so on the server the AI is asked to refresh
     * its brain.
     */
    protected void ageBoundaryReached()
    {
        super.ageBoundaryReached();
        if (!this.plkLevel().isClientSide() && this.getAI() != null)
            this.getAI().refreshBrain();
    }

    public void tick()
    {
        if (RoamersMod.CONFIG.allowHunger)
        {
            this.lastFoodLevel = this.foodLevel;

            // Each time exhaustion passes 4, one saturation point is used up, or one food point
            // once saturation is 0. Only one step is taken per tick, even when exhaustion is far
            // above 4.
            if (this.exhaustionLevel > 4.0F)
            {
                this.exhaustionLevel -= 4.0F;
                if (this.saturationLevel > 0.0F)
                    this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
                else
                    this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }

            boolean regenAfterEating = RoamersMod.CONFIG.allowRegenAfterEating;
            // At full food with saturation left, the mob heals every 10 ticks by min(saturation,
            // 6)/6 and pays that much exhaustion. With saturation 3, it heals 0.5 and gains 3
            // exhaustion.
            if (regenAfterEating && this.saturationLevel > 0.0F && this.isHurt() && this.foodLevel >= 20)
            {
                this.foodTickTimer++;
                if (this.foodTickTimer >= 10)
                {
                    float healing = Math.min(this.saturationLevel, 6.0F);
                    this.heal(healing / 6.0F);
                    this.addExhaustion(healing);
                    this.foodTickTimer = 0;
                }
            }
            else if (regenAfterEating && this.foodLevel >= 18 && this.isHurt())
            {
                this.foodTickTimer++;
                if (this.foodTickTimer >= 80)
                {
                    this.heal(1.0F);
                    this.addExhaustion(6.0F);
                    this.foodTickTimer = 0;
                }
            }
            else if (this.foodLevel <= 0)
            {
                this.foodTickTimer++;
                if (this.foodTickTimer >= 80)
                {
                    // The && pair is grouped first, so without allowStarvation, starvation stops
                    // at 1 health and does no damage on Hard. With allowStarvation on, it hurts at
                    // any health and difficulty.
                    if (this.getHealth() > 1.0F && this.plkLevel().getDifficulty() != Difficulty.HARD || RoamersMod.CONFIG.allowStarvation)
                        this.hurt(this.plkLevel().damageSources().starve(), 1.0F);
                    this.foodTickTimer = 0;
                }
            }
            else
                this.foodTickTimer = 0;
        }

        // Starving mobs stop sprinting before the parent tick moves them; sprint() also refuses to
        // start again.
        if (this.isSprinting() && this.isStarving())
            this.sprint(false);

        super.tick();

        if (this.miningCooldown > 0)
            this.miningCooldown--;

        if (this.buildingCooldown > 0)
            this.buildingCooldown--;

        if (this.farmingCooldown > 0)
            this.farmingCooldown--;

        if (this.fishingCooldown > 0)
            this.fishingCooldown--;

        if (this.wakeCooldown > 0)
            this.wakeCooldown--;
    }

    /**
     * Armor is equipped only where this side runs the AI, and eating also happens below full food
     * when hurt, so food can rise to the regen thresholds in tick().
     */
    public void aiStep()
    {
        super.aiStep();
        this.updateSwingTime();

        if (!this.isNoAi())
        {
            if (this.isEffectiveAi()) {
                this.equipArmor();
            }

            if (RoamersMod.CONFIG.allowEating)
                if (this.isHungry() ||  (this.isHurt() && this.foodLevel < 20 && RoamersMod.CONFIG.allowRegenAfterEating))
                    this.eatTick();
        }
    }

    /**
     * Besides the parent's rule, this is true during any activity other than FISHING and IDLE.
     */
    protected boolean shouldUpdateIdle()
    {
        return super.shouldUpdateIdle() || (this.currentActivity != Activity.FISHING && this.currentActivity != Activity.IDLE);
    }

    /**
     * The first call only initialises the AI brain, and serverAiTick starts on the next call. A
     * depressed mob gives up the LOOK flag and stares at the block under its feet. A sleeping mob
     * has all goals stopped and wakes by day unless depressed, matching shouldSleep.
     */
    protected void playerLikeAiTick()
    {
        if (this.getAI().currentBrain == null)
            this.getAI().initAI();
        else
        {
            this.plkLevel().getProfiler().push("plcAiTick");
            this.serverAiTick();
            this.plkLevel().getProfiler().pop();
        }
        PlayerLikeAI ai = this.getAI();
        if (!this.isSleeping() && !this.isAggressive())
        {
            if (this.isDepressed()) {
                ai.disableFlag(Goal.Flag.LOOK);
                this.getLookControl().setLookAt(Vec3.atCenterOf(this.blockPosition().below()));
            } else
                ai.enableFlag(Goal.Flag.LOOK);
        }
        else if (this.isSleeping())
        {
            ai.stopAllGoals();
            if (this.plkLevel().isDay() && !this.isDepressed())
                this.stopSleeping();
        }
    }

    /**
     * Work is spread out by entity id. When server tick plus id is odd (after the mob's first
     * tick), only goals already running continue. Otherwise the selector re-evaluates goals and
     * PlayerLikeAI ticks. With id 7 at server tick 100, the sum 107 is odd, so this is a light
     * tick.
     */
    private void serverAiTick()
    {
        if (this.isEffectiveAi())
        {
            int i = this.plkLevel().getServer().getTickCount() + this.getId();
            if (i % 2 != 0 && this.tickCount > 1)
            {
                this.plkLevel().getProfiler().push("taskSelector");
                this.taskSelector.tickRunningGoals(false);
                this.plkLevel().getProfiler().pop();
            }
            else
            {
                this.plkLevel().getProfiler().push("taskSelector");
                this.taskSelector.tick();
                this.plkLevel().getProfiler().pop();

                this.plkLevel().getProfiler().push("playerLikeAI");
                this.getAI().tickAI();
                this.plkLevel().getProfiler().pop();
            }
        }
    }

    /**
     * The order here matters: the AI runs first, then crafting, then building, then mood, so
     * crafting sees the activity the AI just set.
     */
    protected void customServerAiStep()
    {
        super.customServerAiStep();
        if (this.isEffectiveAi() && !this.isNoAi())
        {
            this.plkLevel().getProfiler().push("plcAi");
            this.playerLikeAiTick();
            this.plkLevel().getProfiler().pop();

            if (this.canCraft() && !this.isSleeping())
            {
                // A new craft target is picked only when none is set, so an unfinished target
                // holds until something clears it.
                if (this.wantsToCraftItem == null)
                    this.craftEssentials();

                boolean shouldCraft;
                // For the wanted building block, crafting goes on until at least one is in the
                // inventory. For other items, the crafting manager's testInventory decides whether
                // more is needed.
                if ((this.getWantedBuildingBlock() != null && this.wantsToCraftItem == this.getWantedBuildingBlock().asItem()))
                    shouldCraft = !this.hasItemsInInventory(this.wantsToCraftItem);
                else
                    shouldCraft = !this.craftingManager.testInventory(this.wantsToCraftItem);

                // The manager advances only when the item can be made from the inventory and is
                // still wanted.
                this.craftingManager.tick(20, this.craftingManager.canCraftInInventory(this.wantsToCraftItem) && shouldCraft);
            }

            // Building needs both permission and an existing Land; without a Land, the builder
            // manager is not ticked.
            if (this.canBuild() && this.land != null)
                this.buildManager.tick();

            this.checkDepression();
        }
    }

    public abstract PlayerLikeAI getAI();

    /**
     * A player's click only wakes a sleeping mob on the server and blocks sleep for 100 ticks;
     * every other click passes.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand)
    {
        if (this.isSleeping() && !this.plkLevel().isClientSide())
        {
            this.stopSleeping();
            this.wakeCooldown = 100;
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public boolean hurt(DamageSource damageSource, float amount)
    {
        Entity entity = damageSource.getEntity();
        // Babies of this type cannot hurt each other, so their play fights do no damage.
        if (this.isBaby() && entity instanceof PlayerLikeCharacter && ((PlayerLikeCharacter)entity).isBaby())
            return false;

        if (entity instanceof Player)
        {
            // A best friend, unless the mob is a hothead, has the target cleared first. The mood
            // change and the ATTACKING switch below still follow for any adult, non-depressed mob.
            if (this.isBestFriend((Player)entity) && this.getTrait() != Traits.HOTHEAD)
            {
                this.setTarget(null);
                this.setAggressive(false);
            }
            if (!this.isBaby() && !this.isDepressed())
            {
                // Hotheads become FURIOUS, others ANGRY, for 800 ticks.
                this.setMood(this.getTrait() == Traits.HOTHEAD ? Mood.FURIOUS : Mood.ANGRY, 800);
                this.getAI().switchCurrentState(PlayerLikeAI.State.ATTACKING);
            }
        }
        return super.hurt(damageSource, amount);
    }

    /**
     * A crop farm counts as valid only while its saved position still holds water.
     */
    public boolean checkIfValidCropFarm()
    {
        if (this.cropFarmPos != null)
            return this.level().isWaterAt(this.cropFarmPos);
        return false;
    }

    @Nullable
    public BlockPos getAnimalFarmPos()
    {
        return this.animalFarmPos;
    }

    // whether this character is allowed to build an animal farm
    public boolean canHaveAnimalFarm()
    {
        // Needs canBuild and a race other than DESERT or BADLANDS.
        return !(!this.canBuild() || this.getRace() == Race.DESERT || this.getRace() == Race.BADLANDS || this.getRace() == Race.BADLANDS);
    }

    /**
     * Hitting a friend clears the target, but the parent call below still lands this hit.
     */
    public boolean doHurtTarget(Entity entity)
    {
        if (entity instanceof Player && this.isFriend((Player)entity))
        {
            this.setTarget(null);
            this.setAggressive(false);
        }

        return super.doHurtTarget(entity);
    }

    /**
     * The mob's own children and babies of this type are never taken as targets; a null target
     * always passes through.
     */
    public void setTarget(@Nullable LivingEntity entity)
    {
        if (entity != null)
        {
            if (this.childrenUUIDs.contains(entity.getUUID()))
                return;
            if (entity instanceof PlayerLikeCharacter && entity.isBaby())
                return;
        }

        super.setTarget(entity);
    }

    /**
     * The position is taken before and after the parent move, so checkMovement charges exhaustion
     * for the distance actually travelled.
     */
    public void travel(Vec3 vec3)
    {
        double x1 = this.getX();
        double y1 = this.getY();
        double z1 = this.getZ();

        super.travel(vec3);

        if (this.isAlive())
            this.checkMovement(this.getX() - x1, this.getY() - y1, this.getZ() - z1);
    }

    /**
     * Distance is horizontal, in hundredths of a block and rounded. Walking 0.2 blocks gives 20,
     * costing 0.05 × 20 × 0.01 = 0.01 exhaustion, and sprinting triples that to 0.03. Swimming
     * costs the walking rate; riding and airborne moves cost nothing.
     */
    public void checkMovement(double x, double y, double z)
    {
        if (!this.isPassenger())
        {
            if (this.isInWater())
            {
                int waterDistance = Math.round((float)Math.sqrt(x * x + z * z) * 100.0F);
                if (waterDistance > 0)
                    this.addExhaustion(0.05F * waterDistance * 0.01F);
            }
            else if (this.onGround())
            {
                int groundDistance = Math.round((float)Math.sqrt(x * x + z * z) * 100.0F);
                if (groundDistance > 0)
                    if (this.isSprinting())
                        this.addExhaustion(0.15F * groundDistance * 0.01F);
                    else
                        this.addExhaustion(0.05F * groundDistance * 0.01F);
            }
        }
    }

    /**
     * The land centre takes priority, so while a Land exists, home follows the land.
     */
    @Nullable
    public BlockPos getHomePos()
    {
        return this.land != null ? this.land.center : super.getHomePos();
    }

    /**
     * Left empty, so home can only change through the Land or the parent's own fields.
     */
    public void setHomePos(BlockPos pos) {}

    /**
     * Chopping and digging count as mining too, which is what checkDepression uses for its 10%
     * confinement rule.
     */
    public boolean isMining()
    {
        return this.currentActivity == Activity.MINING || this.currentActivity == Activity.CHOPPING || this.currentActivity == Activity.DIGGING;
    }

    /**
     * Picks one craft target by priority, and the first match wins: bone meal while farming, a
     * torch in the dark outside combat, bread when hungry, a missing tool, a better armor piece,
     * then the wanted building block.
     */
    protected void craftEssentials()
    {
        if (this.getCurrentActivity() == Activity.FARMING && !this.hasItemsInInventory(Items.BONE_MEAL))
        {
            if (this.getCraftingManager().canCraftItemOrIngredients(Items.BONE_MEAL))
            {
                this.wantsToCraftItem = Items.BONE_MEAL;
                return;
            }
        }

        if (this.getCurrentActivity() != Activity.COMBAT && !this.hasItemsInInventory(Items.TORCH))
        {
            if (this.getCraftingManager().canCraftItemOrIngredients(Items.TORCH))
                if (this.shouldMakeTorch())
                {
                    this.wantsToCraftItem = Items.TORCH;
                    return;
                }
        }

        if (this.isHungry() && this.currentActivity != Activity.COMBAT)
            if (this.canCraftBread())
            {
                this.wantsToCraftItem = Items.BREAD;
                return;
            }

        if (this.getToolToCraft() instanceof Item tool)
        {
            this.wantsToCraftItem = tool;
            return;
        }

        // When an armor piece is chosen, the building block branch is skipped.
        if (this.getArmorToCraft() instanceof Item armor)
            this.wantsToCraftItem = armor;

        else if (this.getWantedBuildingBlock() != null)
        {
            this.wantsToCraftItem = this.getWantedBuildingBlock().asItem();
            return;
        }
    }

    /**
     * Bread is wanted only when none is held and the crafting manager can make it or its
     * ingredients.
     */
    protected boolean canCraftBread()
    {
        return !this.hasItemsInInventory(Items.BREAD) && this.getCraftingManager().canCraftItemOrIngredients(Items.BREAD);
    }

    /**
     * A torch is wanted when the brightest local light at the mob's block is 7 or less.
     */
    protected boolean shouldMakeTorch()
    {
        return this.plkLevel().getMaxLocalRawBrightness(this.blockPosition()) <= 7;
    }

    /**
     * Returns the craftable tool for the first tag with no matching item in the inventory. If that
     * tool cannot be crafted, the result is null and the later tags are not tried.
     */
    protected Item getToolToCraft()
    {
        if (!this.hasTaggedItemsInInventory(PICKAXES))
            return this.checkToolTypeToCraft(PICKAXES);
        if (!this.hasTaggedItemsInInventory(AXES))
            return this.checkToolTypeToCraft(AXES);
        if (!this.hasTaggedItemsInInventory(SWORDS))
            return this.checkToolTypeToCraft(SWORDS);
        if (!this.hasTaggedItemsInInventory(SHOVELS))
            return this.checkToolTypeToCraft(SHOVELS);
        if (!this.hasTaggedItemsInInventory(HOES))
            return this.checkToolTypeToCraft(HOES);

        return null;
    }

    /**
     * Keeps the recipes that give tiered items in the tag and can be crafted, then takes the one
     * whose tier comes first in TOOL_TIERS. A tier missing from that list has index -1 and sorts
     * ahead of every listed tier.
     */
    protected Item checkToolTypeToCraft(TagKey<Item> toolType)
    {
        List<RoamersRecipe> recipes = new ArrayList<>(this.craftingManager.RECIPES.stream().filter(recipe -> recipe.getResultItem().is(toolType)
                && recipe.getResultItem().getItem() instanceof TieredItem
                && this.craftingManager.canCraftItemOrIngredients(recipe.getResultItem().getItem())).toList());
    
        if (recipes.isEmpty())
            return null;
    
        recipes.sort(Comparator.comparingInt(r -> TOOL_TIERS.indexOf(((TieredItem) r.getResultItem().getItem()).getTier())));
    
        return recipes.getFirst().getResultItem().getItem();
    }

    /**
     * Goes through the craftable armor recipes in recipe order. Pieces that testInventory reports
     * as held are skipped, and wool pieces are skipped unless the race is ARTIC. The first piece
     * that would beat the one worn in its slot is returned.
     */
    protected Item getArmorToCraft()
    {
        List<RoamersRecipe> recipes = this.craftingManager.RECIPES.stream().filter(recipe ->
        {
            Item item = recipe.getResultItem().getItem();
            return item instanceof ArmorItem itm && this.craftingManager.canCraftItemOrIngredients(itm);
        }).toList();

        if (recipes.isEmpty())
            return null;

        for (RoamersRecipe recipe : recipes)
        {
            ArmorItem result = (ArmorItem)recipe.getResultItem().getItem();
            if (this.craftingManager.testInventory(result))
                continue;
            if (result.getMaterial().is(RoamersModArmors.WOOL.getId()) && this.getRace() != Race.ARTIC)
                continue;
            if (this.shouldEquipArmor(result.getEquipmentSlot(), recipe.getResultItem().copy()))
              return result;
        }
        return null;
    }

    /**
     * An empty slot takes any armor. Otherwise the identity check works because checkArmorTiers
     * returns one of its two arguments, and it returns armor2 only for a strictly higher score.
     */
    public boolean shouldEquipArmor(EquipmentSlot slot, ItemStack armor2)
    {
        if (armor2.isEmpty())
            return false;
        if (this.getItemBySlot(slot).isEmpty())
            return true;
        return this.checkArmorTiers(this.getItemBySlot(slot), armor2) == armor2;
    }

    /**
     * Activities with no tool, such as FISHING or IDLE, return null.
     */
    public TagKey<Item> getNeededToolType(Activity activity)
    {
        return switch (activity) {
            case MINING -> PICKAXES; case CHOPPING -> AXES;
            case DIGGING -> SHOVELS; case COMBAT -> SWORDS;
            case FARMING -> HOES;
            default -> null;
        };
    }

    /**
     * Prefers food with no rawFoodCheck recipe (ready to eat), taking the first such stack in slot
     * order. Raw food is returned only when starving, and ItemStack.EMPTY when neither applies;
     * eatTick relies on that exact constant.
     */
    public ItemStack getFoodItemsInInventory(boolean starving)
    {
        if (!this.hasItemsInInventory(this::isEdibleItem))
            return ItemStack.EMPTY;

        ItemStack retval = ItemStack.EMPTY;
        if (this.hasItemsInInventory(itm -> this.isEdibleItem(itm) && this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), this.plkLevel()).isEmpty()))
        {
            for (int i = 0; i < this.getInventory().getContainerSize(); i++)
            {
                ItemStack flagItem = this.getInventory().getItem(i);
                if (this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(flagItem), this.plkLevel()).isEmpty() && this.isEdibleItem(flagItem))
                {
                    retval = flagItem;
                    break;
                }
            }
        }
        else if (starving)
        {
            for (int i = 0; i < this.getInventory().getContainerSize(); i++)
            {
                ItemStack flagItem = this.getInventory().getItem(i);
                if (this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(flagItem), this.plkLevel()).isPresent() && this.isEdibleItem(flagItem))
                {
                    retval = flagItem;
                    break;
                }
            }
        }
        return retval;
    }

    public Genetics getGenes() {
        return this.entityData.get(GENES);
    }

    /**
     * Falls back to a fresh race-default Genetics if the synced value is null; the synced value is
     * left unchanged.
     */
    public Genetics getGenesOrDefault()
    {
        if (this.getGenes() != null)
            return this.getGenes();
        return new Genetics(this.getRace());
    }

    public void setGenes(Genetics newGenes)
    {
        this.entityData.set(GENES, newGenes);
    }

    /**
     * Keys written here must match the ones readAdditionalSaveData looks for; each saved position
     * is three ints and is written only when set.
     */
    public void addAdditionalSaveData(CompoundTag tag)
    {
        super.addAdditionalSaveData(tag);
        this.getGenes().saveToNBT(tag);
        this.getAI().saveTasks();

        if (this.land != null)
            this.land.toNBT(tag);

        tag.putString("BuildingGoal", this.buildingGoal.name());
        tag.putInt("HungerLevel", this.foodLevel);
        tag.putInt("HungerTick", this.foodTickTimer);
        tag.putFloat("Saturation", this.saturationLevel);
        tag.putFloat("Exhaustion", this.exhaustionLevel);

        if (this.cropFarmPos != null) {
            tag.putInt("FarmX", this.cropFarmPos.getX());
            tag.putInt("FarmY", this.cropFarmPos.getY());
            tag.putInt("FarmZ", this.cropFarmPos.getZ());
        }

        if (this.animalFarmPos != null) {
            tag.putInt("PenX", this.animalFarmPos.getX());
            tag.putInt("PenY", this.animalFarmPos.getY());
            tag.putInt("PenZ", this.animalFarmPos.getZ());
        }

        if (this.bedPos != null) {
            tag.putInt("BedX", this.bedPos.getX());
            tag.putInt("BedY", this.bedPos.getY());
            tag.putInt("BedZ", this.bedPos.getZ());
        }

        if (this.craftingTablePos != null) {
            tag.putInt("CraftX", this.craftingTablePos.getX());
            tag.putInt("CraftY", this.craftingTablePos.getY());
            tag.putInt("CraftZ", this.craftingTablePos.getZ());
        }

        tag.putInt("BuildType", this.buildType);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(GENES, new Genetics(this.getRace()));
    }

    /**
     * Anything missing falls back: genes get shuffled race defaults, and positions are restored
     * only when their X key exists.
     */
    public void readAdditionalSaveData(CompoundTag tag)
    {
        super.readAdditionalSaveData(tag);

        Genetics genetics = Genetics.loadFromNBT(tag);

        if (genetics != null)
            this.setGenes(genetics);
        else
            this.setGenes(Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(this.getRace())));
        if (tag.contains("FarmX"))
            this.cropFarmPos = new BlockPos(tag.getInt("FarmX"), tag.getInt("FarmY"), tag.getInt("FarmZ"));

        BlockPos bed = null;
        if (tag.contains("BedX")) {
            bed = new BlockPos(tag.getInt("BedX"), tag.getInt("BedY"), tag.getInt("BedZ"));
            this.bedPos = bed;
        }

        BlockPos craftPos = null;
        if (tag.contains("CraftX")) {
            craftPos = new BlockPos(tag.getInt("CraftX"), tag.getInt("CraftY"), tag.getInt("CraftZ"));
            this.craftingTablePos = craftPos;
        }
        if (tag.contains("PenX"))
            this.animalFarmPos = new BlockPos(tag.getInt("PenX"), tag.getInt("PenY"), tag.getInt("PenZ"));
        if (tag.contains("BuildingGoal"))
            this.buildingGoal = PlayerLike.BuilderGoal.valueOf(tag.getString("BuildingGoal"));
        if (tag.contains("BuildType"))
            this.buildType = tag.getInt("BuildType");

        BlockPos oldStuctPos = null;
        Rotation oldStructRot = Rotation.NONE;
        if (tag.contains("StructureX"))
        {
            this.oldVersion = true;
            oldStuctPos = new BlockPos(tag.getInt("StructureX"), tag.getInt("StructureY"), tag.getInt("StructureZ"));
            if (tag.contains("StructureRot"))
                oldStructRot = Rotation.valueOf(tag.getString("StructureRot"));
        }
        // The four hunger values are restored together only if HungerLevel exists; otherwise the
        // field defaults (food 20, saturation 5) stay.
        if (tag.contains("HungerLevel"))
        {
            this.foodLevel = tag.getInt("HungerLevel");
            this.foodTickTimer = tag.getInt("HungerTick");
            this.saturationLevel = tag.getFloat("Saturation");
            this.exhaustionLevel = tag.getFloat("Exhaustion");
        }

        // Builds a Land from the StructureX form: a campfire at homePosition, a crafting table
        // when CraftX was saved, a hut sized from BuilderData one block above the structure
        // position, and a bed when BedX was saved. oldStuctPos is set here, because oldVersion is
        // only true when StructureX exists.
        if (this.oldVersion)
        {
            BuilderData data = new BuilderData(this.level());
            data.read(tag.getCompound("BuilderData"));

            Land newLand = this.createLand(null, true);
            Land.BuildingData buildingData = Land.BuildingData.create(Land.BuildType.CAMPFIRE);
            buildingData.buildingSize = new Vec3i(1, 1, 1);
            buildingData.startPos = this.homePosition;
            newLand.addBuild(buildingData, null, Blocks.CAMPFIRE.defaultBlockState(), true);

            if (craftPos != null)
            {
                buildingData = Land.BuildingData.create(Land.BuildType.CRAFTING_TABLE);
                buildingData.startPos = this.craftingTablePos;
                buildingData.buildingSize = new Vec3i(1, 1, 1);
                buildingData.rotation = Rotation.NONE;
                newLand.addBuild(buildingData, null, Blocks.CRAFTING_TABLE.defaultBlockState(), true);
            }

            buildingData = Land.BuildingData.create(Land.BuildType.HUT);
            buildingData.buildingSize = data.getSize();
            // Rotating NONE by the saved rotation gives the saved rotation itself.
            buildingData.rotation = Rotation.NONE.getRotated(oldStructRot);
            buildingData.startPos = oldStuctPos.above();
            newLand.addBuild(buildingData, data.structureLoc, null, true);

            if (bed != null)
            {
                buildingData = Land.BuildingData.create(Land.BuildType.BED);
                buildingData.buildingSize = new Vec3i(1, 1, 1);
                buildingData.startPos = bed;
                newLand.addBuild(buildingData, null, Blocks.WHITE_BED.defaultBlockState(), true);
            }

            this.land = newLand;
        }
        else
        {
            // A saved Land takes priority; without one, a new Land is made only if building is now
            // allowed.
            if (tag.contains("Land"))
                this.land = this.createLand(tag, false);
            else if (this.canBuild())
                this.land = this.createLand(null, false);
        }
    }

    /**
     * With legacy set, the Land is centred on homePosition and built by the three-argument
     * constructor. With a tag, it is read back from that tag. Otherwise it starts at the position
     * Land.findStartPos picks.
     */
    public Land createLand(@Nullable CompoundTag tag, boolean legacy)
    {
        if (legacy)
            return new Land(this, this.homePosition, true);

        if (tag != null)
            return Land.fromNBT(this, this.level(), tag);
        else
            return new Land(this, Land.findStartPos(this));
    }

    /**
     * Hunting is held back while cooking, while ready-to-eat food is held, or once more than 6
     * edible items are carried.
     */
    public boolean shouldHunt()
    {
        return super.shouldHunt() && this.currentActivity != Activity.COOKING && !this.hasFood() && this.getAmountOfItems(this::isEdibleItem) <= 6;
    }

    public boolean isShiftKeyDown()
    {
        return this.isSneaking;
    }

    public void setSneaking(boolean sneaking)
    {
        this.isSneaking = sneaking;
    }

    public Activity getCurrentActivity()
    {
        return this.currentActivity;
    }

    public void setCurrentActivity(Activity activity)
    {
        this.currentActivity = activity;
    }

    public PlayerLike.BuilderGoal getBuildingGoal()
    {
        return this.buildingGoal;
    }

    public BlockPos bpos()
    {
        return this.blockPosition();
    }

    /**
     * When the current build type's isNBT() is false, only permission counts. Otherwise hunger or
     * bedtime also stops building.
     */
    public boolean canContinueToBuild()
    {
        if (this.land != null)
        {
            if (!this.land.currentBuildType.isNBT())
                return this.canBuild();

            return this.canBuild() && !this.isHungry() && !this.shouldSleep();
        }
        return false;
    }

    /**
     * Mining stops for hunger or bedtime, as well as for losing permission.
     */
    public boolean canContinueToMine()
    {
        return this.canMine() && !this.shouldSleep() && !this.isHungry();
    }

    /**
     * A hungry mob keeps farming even when it should be asleep.
     */
    public boolean canContinueToFarm()
    {
        return this.canFarm() && (!this.shouldSleep() || this.isHungry());
    }

    /**
     * Fishing ends at 6 edible items, at bedtime, or once canFish fails, for example when ready
     * food is obtained or hunger is gone.
     */
    public boolean canContinueToFish()
    {
        return this.canFish() && this.getAmountOfItems(this::isEdibleItem) < 6 && !this.shouldSleep();
    }

    public Level plkLevel()
    {
        return this.level();
    }

    /**
     * Points the builder manager at the block or structure for the goal; NONE only records the
     * goal and leaves the manager as it was.
     */
    @Deprecated
    public void setBuildingGoal(PlayerLike.BuilderGoal goal)
    {
        this.buildingGoal = goal;

        if (goal == PlayerLike.BuilderGoal.CAMPFIRE)
            this.buildManager.setBuildingBlock(this.getLandMarker());
        else if (goal == PlayerLike.BuilderGoal.CRAFTING_TABLE)
            this.buildManager.setBuildingBlock(Blocks.CRAFTING_TABLE);
        else if (goal == PlayerLike.BuilderGoal.HUT)
            this.buildManager.setWantedStructure(this.race().toString().toLowerCase() + "_hut" + this.buildType);
    }

    public BuildingTask getBuildingTask()
    {
        return this.getAI().buildTask;
    }

    /**
     * Sprinting can start only above the starving line; any refusal also turns sprinting off.
     */
    public void sprint(boolean sprinting)
    {
        if (sprinting && !this.isStarving()) {
            this.setSprinting(sprinting);
        }
        else
            this.setSprinting(false);
    }

    /**
     * A jump costs 0.05 exhaustion, or 0.2 while sprinting.
     */
    public void jump()
    {
        this.jumpFromGround();
        if (this.isSprinting())
            this.addExhaustion(0.2F);
        else
            this.addExhaustion(0.05F);
    }

    public int getHungerLevel()
    {
        return this.foodLevel;
    }

    public int getLastHungerLevel()
    {
        return this.lastFoodLevel;
    }

    public float getSaturation()
    {
        return this.saturationLevel;
    }

    public float getExhaustion()
    {
        return this.exhaustionLevel;
    }

    /**
     * Hungry at 16 food or less and starving at 6 or less; eating, hunting and fishing all key off
     * these two lines.
     */
    public boolean isHungry()
    {
        return this.foodLevel <= 16;
    }

    public boolean isStarving()
    {
        return this.foodLevel <= 6;
    }

    public CraftingManager getCraftingManager()
    {
        return this.craftingManager;
    }

    public Item getWantedCraftingItem()
    {
        return this.wantsToCraftItem;
    }

    public Block getWantedBuildingBlock()
    {
        return this.buildManager.getBuildingBlock();
    }

    public void setWantedCraftingItem(Item item) {
        this.wantsToCraftItem = item;
    }

    /**
     * Stores the value as given, without the 0..20 limit that eatFood and tick apply.
     */
    public void setHungerLevel(int hungerLevel) {
        this.foodLevel = hungerLevel;
    }

    public void setLastHungerLevel(int hungerLevel) {
        this.lastFoodLevel = hungerLevel;
    }

    public void setSaturationLevel(float saturation) {
        this.saturationLevel = saturation;
    }

    public void setExhaustionLevel(float exhaustion) {
        this.exhaustionLevel = exhaustion;
    }

    /**
     * Exhaustion is capped at 40, so long runs cannot pile up more than 10 steps of hunger loss.
     */
    public void addExhaustion(float amount) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + amount, 40.0F);
    }

    /**
     * Puts the chosen food in the main hand on every call. Every 4th call takes a bite, and when 7
     * bites have been counted, the next call eats the food and removes one item. A meal therefore
     * takes 4 × 7 + 1 = 29 calls. With no food found, nothing changes and the counters keep their
     * values.
     */
    public void eatTick()
    {
        ItemStack food = this.getFoodItemsInInventory(this.isStarving());
        if (food != ItemStack.EMPTY)
        {
            this.setItemSlot(EquipmentSlot.MAINHAND, food);
            float finishEat = 7F;
            if (this.eatCount >= finishEat)
            {
                this.eatFood(food);
                this.getInventory().removeItemType(food.getItem(), 1);
                this.gameEvent(GameEvent.EAT);
                this.eatCount = 0;
                this.eating = false;
            }
            else if (++this.eatTimer >= 4)
            {
                this.eating = true;
                this.plkLevel().broadcastEntityEvent(this, (byte)64);
                this.playSound(SoundEvents.GENERIC_EAT, this.getVoicePitch() + 0.5F * this.random.nextInt(2), (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
                this.eatCount++;
                this.eatTimer = 0;
            }
        }
    }

    /**
     * Items are taken only if the inventory has room. A drop from a player that matches what the
     * mob wants earns that player count/2 + 1 relation points for the first matching reason, so 10
     * items give 6 points.
     */
    public void pickUpItem(ItemEntity itemEntity)
    {
        if (this.getInventory().canAddItem(itemEntity.getItem()))
        {
            Entity owner = itemEntity.getOwner();
            if (owner instanceof Player)
            {
                ItemStack stack = itemEntity.getItem();
                if (this.getWantedBuildingBlock() != null && stack.is(this.getWantedBuildingBlock().asItem()))
                    this.addRelationPoints((Player)owner, stack.getCount() / 2 + 1);
                else if (this.wantsToCraftItem != null && stack.is(this.wantsToCraftItem))
                    this.addRelationPoints((Player)owner, stack.getCount() / 2 + 1);
                else if (this.craftingManager.getCraftingItem() != null && stack.is(this.craftingManager.getCraftingItem()))
                    this.addRelationPoints((Player)owner, stack.getCount() / 2 + 1);
                else if (this.wantsToMine != null && stack.is(this.wantsToMine))
                    this.addRelationPoints((Player)owner, stack.getCount() / 2 + 1);
                else if (this.craftingManager.getWantedIngredient() != null && this.craftingManager.getWantedIngredient().test(stack))
                    this.addRelationPoints((Player)owner, stack.getCount() / 2 + 1);

                // An adult Roamer with age exactly 0, not already in love and at the maximum
                // relation goes IN_LOVE for 1200 ticks when a grown player gives it food or
                // treasure.
                if (!this.isInLove() && this.getAge() == 0 && this instanceof RoamerEntity && this.getRelationship((Player)owner) >= RoamersMod.CONFIG.maxRelationStatus)
                    if ((this.isEdibleItem(itemEntity.getItem()) || itemEntity.getItem().is(TREASURES)) && !((Player)owner).isBaby())
                        this.setMood(Mood.IN_LOVE, 1200);
            }
            super.pickUpItem(itemEntity);
        }
    }

    /**
     * Items without a food component are ignored; otherwise their nutrition and saturation go to
     * eatFood(int, float).
     */
    public void eatFood(ItemStack itemStack)
    {
        if (itemStack.get(DataComponents.FOOD) != null)
        {
            FoodProperties foodProperties = itemStack.get(DataComponents.FOOD);
            if (foodProperties != null)
            {
                this.eatFood(foodProperties.nutrition(), foodProperties.saturation());
            }
        }
    }

    /**
     * Food is capped at 20. Saturation grows by the food's saturation, which already is nutrition ×
     * modifier × 2, but never above the new food level. For example, bread adds 6.0.
     */
    public void eatFood(int nutrition, float saturation)
    {
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + saturation, this.foodLevel);
        this.playSound(SoundEvents.PLAYER_BURP, 0.5F, this.getVoicePitch() - 0.1F + this.random.nextFloat() * 0.1F);
    }

    /**
     * Ready-to-eat food is edible food with no rawFoodCheck recipe; isRawFood below is its
     * opposite.
     */
    public boolean hasFood()
    {
        return this.hasItemsInInventory(
                itm -> this.isEdibleItem(itm) && this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), this.plkLevel()).isEmpty());
    }

    public boolean hasRawFood()
    {
        return this.hasItemsInInventory(this::isRawFood);
    }

    public boolean isRawFood(ItemStack itm)
    {
        return this.isEdibleItem(itm) && this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), this.plkLevel()).isPresent();
    }

    /**
     * Looks of a character: race, two eye colours, hair and skin colours as packed ints, a
     * hair-style index, optional clothing and the albino flag. They are saved as a nested compound
     * under the Genes key.
     */
    public static class Genetics
    {
        public static final String GENES = "Genes";
        public static final String RACE = "Race";
        public static final String ALBINO = "Albino";
        public static final String EYE_COLORS = "EyeColors";
        public static final String HAIR_COLOR = "HairColor";
        public static final String SKIN_COLOR = "SkinColor";
        public static final String HAIR_STYLE = "HairStyle";
        public static final String CLOTHING = "Clothing";

        protected final Race race;
        protected int[] eyeColors;
        protected int hairColor;
        protected int skinColor;
        protected int hairStyleNumber;
        protected String customClothing = null;
        protected boolean albino;
        /**
         * Not saved; every constructor that takes eye colours recomputes it from whether the two
         * entries differ.
         */
        protected boolean heterochromia;

        /**
         * Race defaults, with both flags false. eyeColors is the same array object that the
         * DefaultGenetics constant holds.
         */
        public Genetics(Race race)
        {
            this.race = race;

            Genetics.DefaultGenetics defaultGenetics = Genetics.DefaultGenetics.findDefaultGenetics(race);
            this.eyeColors = defaultGenetics.getEyeColor();
            this.hairColor = defaultGenetics.getHairColor();
            this.skinColor = defaultGenetics.getSkinColor();
            this.hairStyleNumber = defaultGenetics.getHairStyle();
            this.albino = false;
            this.heterochromia = false;
        }

        /**
         * One birth in 100 is albino, which replaces the eyes and hair but not the skin.
         * Heterochromia is worked out from the final eyes, so an albino always ends up with two
         * matching eyes. The race comes from the character, not from the arguments.
         */
        public Genetics(PlayerLikeCharacter character, int[] eyeColors, int hairColor, int skinColor, int hairStyle)
        {
            this.albino = character.getRandom().nextInt(100) == 0;
            this.race = character.getRace();
            if (this.albino)
            {
                this.eyeColors = new int[]{EyeColors.ALBINO.getDecimalColor(), EyeColors.ALBINO.getDecimalColor()};
                this.hairColor = HairColors.SNOWY_WHITE.getDecimalColor();
            }
            else
            {
                this.eyeColors = eyeColors;
                this.hairColor = hairColor;
            }
            this.skinColor = skinColor;
            this.hairStyleNumber = hairStyle;
            this.heterochromia = this.eyeColors[0] != this.eyeColors[1];
        }

        /**
         * Raw constructor used by loading and copy; eyeColors needs at least two entries, or the
         * heterochromia check throws.
         */
        public Genetics(Race race, boolean albino, int[] eyeColors, int hairColor, int skinColor, int hairStyle)
        {
            this.race = race;
            this.albino = albino;
            this.eyeColors = eyeColors;
            this.hairColor = hairColor;
            this.skinColor = skinColor;
            this.hairStyleNumber = hairStyle;
            this.heterochromia = eyeColors[0] != eyeColors[1];
        }

        /**
         * One child in 30 has heterochromia, taking one eye from each parent. Otherwise, half the
         * time the child gets one parent's whole eye pair, and half the time a fresh colour from
         * one parent's race pool on both eyes. Hair is split the same way, skin is a random blend
         * of the parents' skins, and the hair style comes from the father for males and the mother
         * otherwise. The constructor's albino roll still applies on top.
         */
        public static Genetics createFromBreeding(Genetics momGenes, Genetics dadGenes, PlayerLikeCharacter offspring)
        {
            RandomSource random = offspring.getRandom();
            Genetics.DefaultVariations momVariants = Genetics.DefaultVariations.findRace(momGenes.race);
            Genetics.DefaultVariations dadVariants = Genetics.DefaultVariations.findRace(dadGenes.race);

            int momVariantEyes = momVariants.getEyeColor();
            int dadVariantEyes = dadVariants.getEyeColor();

            int[] eyeColors;
            boolean heterochromia = random.nextInt(30) == 0;

            if (heterochromia)
                eyeColors = random.nextBoolean() ? new int[]{momGenes.eyeColors[0], dadGenes.eyeColors[1]} : new int[]{dadGenes.eyeColors[0], momGenes.eyeColors[1]};
            else if (random.nextBoolean())
                eyeColors = random.nextBoolean() ? momGenes.eyeColors : dadGenes.eyeColors;
            else
                eyeColors = random.nextBoolean() ? new int[] {momVariantEyes, momVariantEyes} : new int[] {dadVariantEyes, dadVariantEyes};

            int haircolor = random.nextBoolean() ? (random.nextBoolean() ? momGenes.getHairColor() : dadGenes.getHairColor()) : random.nextBoolean() ? momVariants.getHairColor() : dadVariants.getHairColor();
            int skinColor = FastColor.ARGB32.lerp(random.nextFloat(), momGenes.skinColor, dadGenes.skinColor);
            int hairStyle = offspring.isMale() ? dadGenes.hairStyleNumber : momGenes.hairStyleNumber;

            return new Genetics(offspring, eyeColors, haircolor, skinColor, hairStyle);
        }

        /**
         * If the parent's eyes map to different EyeColors, the pair is kept, possibly swapped.
         * Otherwise, one in 30 mixes a race-default eye with a parent eye. Failing both, the child
         * gets either two default eyes or the parent's pair. Hair is a coin flip between the
         * parent and a race colour, skin is a random blend toward the race default, and the hair
         * style is inherited unchanged.
         */
        public static Genetics createPlayerDescendantGenes(Genetics parentGenes, Race race, PlayerDescendant offspring)
        {
            Genetics.DefaultVariations defaultGenes = Genetics.DefaultVariations.findRace(race);
            RandomSource random = offspring.getRandom();

            EyeColors eye0 = EyeColors.getEyeColor(parentGenes.eyeColors[0]);
            EyeColors eye1 = EyeColors.getEyeColor(parentGenes.eyeColors[1]);

            boolean heterochromia = eye0 != eye1 || random.nextInt(30) == 0;
            int defaultEyes = defaultGenes.getEyeColor();
            int[] offspringEyes;
            if (heterochromia)
                offspringEyes = eye0 != eye1 ? (random.nextBoolean() ? new int[] {parentGenes.eyeColors[0], parentGenes.eyeColors[1]} : new int[] {parentGenes.eyeColors[1], parentGenes.eyeColors[0]}) :
                        (random.nextBoolean() ? new int[] {defaultEyes, parentGenes.eyeColors[0]} : new int[] {parentGenes.eyeColors[1], defaultEyes});
            else
                offspringEyes = random.nextBoolean() ? new int[] {defaultEyes, defaultEyes} : parentGenes.eyeColors;

            int offspringHair = random.nextBoolean() ? defaultGenes.getHairColor() : parentGenes.hairColor;
            int offspringSkin = FastColor.ARGB32.lerp(random.nextFloat(), parentGenes.skinColor, defaultGenes.defaultGenes.skincolor);
            int offspringStyle = parentGenes.hairStyleNumber;

            return new Genetics(offspring, offspringEyes, offspringHair, offspringSkin, offspringStyle);
        }

        /**
         * The copy shares the source's eyeColors array object and recomputes heterochromia.
         */
        public static Genetics copy(Genetics genetics)
        {
            Genetics genes = new Genetics(genetics.race, genetics.albino, genetics.eyeColors, genetics.hairColor, genetics.skinColor, genetics.hairStyleNumber);
            if (genetics.customClothing != null)
                genes.customClothing = genetics.customClothing;
            return genes;
        }

        public void saveToNBT(CompoundTag tag)
        {
            tag.put(GENES, this.save());
        }

        public CompoundTag save()
        {
            CompoundTag genes = new CompoundTag();
            genes.putString(RACE, this.race.name());
            genes.putBoolean(ALBINO, this.albino);
            genes.putIntArray(EYE_COLORS, this.eyeColors);
            genes.putInt(HAIR_COLOR, this.hairColor);
            genes.putInt(HAIR_STYLE, this.hairStyleNumber);
            genes.putInt(SKIN_COLOR, this.skinColor);
            if (this.customClothing != null)
                genes.putString(CLOTHING, this.customClothing);

            return genes;
        }

        public static Genetics loadFromNBTOrDefault(PlayerLikeCharacter character, CompoundTag tag)
        {
            Genetics genetics = loadFromNBT(tag);
            return genetics == null ? new Genetics(character.getRace()) : genetics;
        }

        /**
         * The race name must be a Race constant, or valueOf throws. An absent EyeColors entry
         * reads as an empty array, which the constructor cannot index.
         */
        public static Genetics loadFromTag(CompoundTag genes)
        {
            Genetics genetics = new Genetics(Race.valueOf(genes.getString(RACE)), genes.getBoolean(ALBINO), genes.getIntArray(EYE_COLORS),
                    genes.getInt(HAIR_COLOR), genes.getInt(SKIN_COLOR), genes.getInt(HAIR_STYLE));

            if (genes.contains(CLOTHING))
                genetics.customClothing = genes.getString(CLOTHING);

            return genetics;
        }

        /**
         * Returns null when the Genes key is absent, so callers choose their own fallback.
         */
        public static Genetics loadFromNBT(CompoundTag tag)
        {
            Genetics genetics = null;
            if (tag.contains(GENES))
            {
                genetics = loadFromTag(tag.getCompound(GENES));
            }

            return genetics;
        }

        public int getHairColor()
        {
            return this.hairColor;
        }

        public int[] getEyeColors()
        {
            return this.eyeColors;
        }

        public int getSkinColor()
        {
            return this.skinColor;
        }

        public int getHairStyle()
        {
            return this.hairStyleNumber;
        }

        public String getCustomClothing()
        {
            return this.customClothing;
        }

        /**
         * Splits a packed colour into three channels using masks and shifts of 16, 8 and 0 bits,
         * then divides each by 255 to get floats from 0 to 1. A channel byte of 51 gives 0.2.
         */
        public static float[] getTextureColors(int decimal)
        {
            int red = (decimal & 16711680) >> 16;
            int green = (decimal & '\uff00') >> 8;
            int blue = (decimal & 255) >> 0;
            return new float[]{red / 255.0F, green / 255.0F, blue / 255.0F};
        }

        /**
         * Fixed looks per race, with the same colour on both eyes; the Genetics(Race) constructor
         * starts from these.
         */
        public enum DefaultGenetics
        {
            CELTIC(Race.PLAINS, new int[]{EyeColors.DARK_GREEN.getDecimalColor(), EyeColors.DARK_GREEN.getDecimalColor()},
                    HairColors.PLAINS_RED.getDecimalColor(), SkinColors.PEACHY_WHITE.getDecimalColor(), 0),
            SAVANIC(Race.SAVANNA, new int[]{EyeColors.HAZEL.getDecimalColor(), EyeColors.HAZEL.getDecimalColor()},
                    HairColors.BROWN.getDecimalColor(), SkinColors.TAN_WHITE.getDecimalColor(), 0),
            NORDIC(Race.TAIGA, new int[]{EyeColors.LIGHT_BLUE.getDecimalColor(), EyeColors.LIGHT_BLUE.getDecimalColor()},
                    HairColors.BLONDE.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 0),
            DESERTIC(Race.DESERT, new int[]{EyeColors.BLACK.getDecimalColor(), EyeColors.BLACK.getDecimalColor()},
                    HairColors.DARK_BROWN.getDecimalColor(), SkinColors.DARK_BROWN.getDecimalColor(), 3),
            MESANIC(Race.BADLANDS, new int[]{EyeColors.RUSTIC.getDecimalColor(), EyeColors.RUSTIC.getDecimalColor()},
                    HairColors.DUSTY_BLONDE.getDecimalColor(), SkinColors.BROWN.getDecimalColor(), 2),
            JUNGESE(Race.JUNGLE, new int[]{EyeColors.BLACK.getDecimalColor(), EyeColors.BLACK.getDecimalColor()},
                    HairColors.BLACK.getDecimalColor(), SkinColors.TAN.getDecimalColor(), 1),
            CHERRESE(Race.CHERRY, new int[]{EyeColors.BROWN.getDecimalColor(), EyeColors.BROWN.getDecimalColor()},
                    HairColors.BLACK.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 1),
            ESKIMO(Race.ARTIC, new int[]{EyeColors.DARK_BLUE.getDecimalColor(), EyeColors.DARK_BLUE.getDecimalColor()},
                    HairColors.BLACK.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 0),
            CAVER(Race.CAVE, new int[]{EyeColors.ALBINO.getDecimalColor(), EyeColors.ALBINO.getDecimalColor()},
                    HairColors.SNOWY_WHITE.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 1);
            private final Race race;
            private final int[] eyecolor;
            private final int haircolor;
            private final int skincolor;
            private final int hairstyle;

            DefaultGenetics(Race race, int[] eyes, int hair, int skin, int style)
            {
                this.race = race;
                this.eyecolor = eyes;
                this.haircolor = hair;
                this.skincolor = skin;
                this.hairstyle = style;
            }

            public Race race()
            {
                return this.race;
            }

            public int[] getEyeColor()
            {
                return this.eyecolor;
            }

            public int getHairColor()
            {
                return this.haircolor;
            }

            public int getSkinColor()
            {
                return this.skincolor;
            }

            public int getHairStyle()
            {
                return this.hairstyle;
            }

            /**
             * A race not listed falls back to CELTIC.
             */
            static Genetics.DefaultGenetics findDefaultGenetics(Race race)
            {
                if (race == Race.PLAINS)
                    return CELTIC;
                else if (race == Race.SAVANNA)
                    return SAVANIC;
                else if (race == Race.TAIGA)
                    return NORDIC;
                else if (race == Race.DESERT)
                    return DESERTIC;
                else if (race == Race.BADLANDS)
                    return MESANIC;
                else if (race == Race.JUNGLE)
                    return JUNGESE;
                else if (race == Race.CHERRY)
                    return CHERRESE;
                else if (race == Race.ARTIC)
                    return ESKIMO;
                else if (race == Race.CAVE)
                    return CAVER;
                else
                    return CELTIC;
            }
        }

        /**
         * Colour pools per race, built on a DefaultGenetics entry; shuffle and the breeding
         * methods draw eyes and hair from these.
         */
        public enum DefaultVariations
        {
            CELTIC_GENES(DefaultGenetics.CELTIC,
                    new EyeColors[]{EyeColors.DARK_GREEN, EyeColors.LIGHT_GREEN, EyeColors.LIGHT_BLUE, EyeColors.PERIWINKLE},
                    new HairColors[]{HairColors.PLAINS_RED, HairColors.BERRY_BLONDE, HairColors.BROWN}),
            SAVANIC_GENES(DefaultGenetics.SAVANIC,
                    new EyeColors[]{EyeColors.HAZEL, EyeColors.BROWN, EyeColors.AMBER},
                    new HairColors[]{HairColors.BROWN, HairColors.AUBURN, HairColors.DARK_BROWN}),
            NORDIC_GENES(DefaultGenetics.NORDIC,
                    new EyeColors[]{EyeColors.LIGHT_BLUE, EyeColors.DARK_BLUE, EyeColors.PERIWINKLE},
                    new HairColors[]{HairColors.BLONDE, HairColors.RICH_BLONDE, HairColors.BERRY_BLONDE, HairColors.SNOWY_WHITE}),
            DESERTIC_GENES(DefaultGenetics.DESERTIC,
                    new EyeColors[]{EyeColors.BLACK, EyeColors.BROWN, EyeColors.VELVET},
                    new HairColors[]{HairColors.DARK_BROWN, HairColors.BLACK, HairColors.DARK_VELVET}),
            MESANIC_GENES(DefaultGenetics.MESANIC,
                    new EyeColors[]{EyeColors.BROWN, EyeColors.VELVET, EyeColors.AMBER},
                    new HairColors[]{HairColors.DUSTY_BLONDE, HairColors.DARK_VELVET, HairColors.DARK_BROWN}),
            JUNGESE_GENES(DefaultGenetics.JUNGESE,
                    new EyeColors[]{EyeColors.BLACK, EyeColors.BROWN},
                    new HairColors[]{HairColors.BLACK, HairColors.DARK_BROWN}),
            CHERRESE_GENES(DefaultGenetics.CHERRESE,
                    new EyeColors[]{EyeColors.BROWN, EyeColors.AMBER, EyeColors.VELVET},
                    new HairColors[]{HairColors.BLACK, HairColors.AUBURN, HairColors.BROWN}),
            ESKIMO_GENES(DefaultGenetics.ESKIMO,
                    new EyeColors[]{EyeColors.LIGHT_BLUE, EyeColors.DARK_BLUE, EyeColors.PERIWINKLE},
                    new HairColors[]{HairColors.BLACK, HairColors.DARK_BROWN}),
            CAVER_GENES(DefaultGenetics.CAVER,
                    new EyeColors[]{EyeColors.ALBINO},
                    new HairColors[]{HairColors.SNOWY_WHITE});
            private final DefaultGenetics defaultGenes;
            private final EyeColors[] eyeColors;
            private final HairColors[] hairColors;

            DefaultVariations(DefaultGenetics genetics, EyeColors[] eyes, HairColors[] hair) {
                this.defaultGenes = genetics;
                this.eyeColors = eyes;
                this.hairColors = hair;
            }

            /**
             * Picks uniformly using a newly created RandomSource on each call, not the mob's
             * random. NORDIC_GENES has 4 hair colours, so each has a 1 in 4 chance.
             */
            public int getHairColor()
            {
                RandomSource randomSource = RandomSource.create();
                return Arrays.asList(this.hairColors).get(randomSource.nextInt(this.hairColors.length)).getDecimalColor();
            }

            public int getEyeColor()
            {
                RandomSource randomSource = RandomSource.create();
                return Arrays.asList(this.eyeColors).get(randomSource.nextInt(this.eyeColors.length)).getDecimalColor();
            }

            /**
             * Both eyes get the same drawn colour, while skin and hair style stay at the race
             * defaults, so shuffled genes are never albino or heterochromatic.
             */
            public static Genetics shuffle(Genetics.DefaultVariations variations)
            {
                int skinColors = variations.defaultGenes.skincolor;
                int eyecolor = variations.getEyeColor();
                return new Genetics(variations.defaultGenes.race, false, new int[]{eyecolor, eyecolor}, variations.getHairColor(), skinColors, variations.defaultGenes.hairstyle);
            }

            /**
             * PLAINS and any race without a case map to CELTIC_GENES.
             */
            public static Genetics.DefaultVariations findRace(Race race)
            {
                return switch (race) {
                    case SAVANNA -> SAVANIC_GENES;
                    case TAIGA -> NORDIC_GENES;
                    case DESERT -> DESERTIC_GENES;
                    case BADLANDS -> MESANIC_GENES;
                    case JUNGLE -> JUNGESE_GENES;
                    case ARTIC -> ESKIMO_GENES;
                    case CHERRY -> CHERRESE_GENES;
                    case CAVE -> CAVER_GENES;
                    default -> CELTIC_GENES;
                };
            }

            public DefaultGenetics getDefaultGenes()
            {
                return this.defaultGenes;
            }

            public EyeColors[] getEyeColors()
            {
                return this.eyeColors;
            }

            public HairColors[] getHairColors()
            {
                return this.hairColors;
            }
        }

        /**
         * Resolves each packed colour back to its enum name for a readable summary.
         */
        public String toString()
        {
            String race = this.race.name();
            String skin = SkinColors.getSkinColor(this.skinColor).name();
            String eye0 = EyeColors.getEyeColor(this.eyeColors[0]).name();
            String eye1 = EyeColors.getEyeColor(this.eyeColors[1]).name();
            String hair = HairColors.getHairColor(this.hairColor).name();
            return "[Race: " + race + ", Skin: " + skin + ", Eyes:[" + eye0 + ", " + eye1 + "], Hair: " + hair + ", HairStyle: " + this.hairStyleNumber +
                   ", Clothes: " + this.customClothing + "]";
        }
    }

    /**
     * The first three constants count as mining in isMining, and getNeededToolType maps five of
     * them to tool tags.
     */
    public enum Activity
    {
        MINING, CHOPPING, DIGGING, COMBAT, FARMING, FISHING,
        BUILDING, DEMOLISHING, COOKING, CRAFTING, IDLE
    }
}
