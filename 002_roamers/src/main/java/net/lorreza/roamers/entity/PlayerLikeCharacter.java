/*
 * Runs a player-like NPC: a player-style hunger model, armor and tool choice, crafting and
 * building, mood upkeep, and an appearance record synced to clients. Movement (travel, jump) feeds
 * exhaustion through addExhaustion, and tick turns exhaustion into lost saturation and food, then
 * heals or starves. Each server AI step ticks the goal selectors, picks wantsToCraftItem through
 * craftEssentials, ticks the CraftingManager and BuilderManager, and checks mood. wantsToCraftItem
 * and the wanted building block are shared by crafting, building and pickUpItem's relation
 * rewards. Saves write genes, land, hunger and remembered positions, and loading rebuilds a Land
 * from saves that carry StructureX keys.
 */
package net.lorreza.roamers.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

public abstract class PlayerLikeCharacter extends AbstractCharacter implements PlayerLike
{
	/**
	 * Synced appearance data: its default comes from defineSynchedData, and it is replaced on
	 * spawn, on load or through setGenes.
	 */
	public static final EntityDataAccessor<Genetics> GENES = SynchedEntityData.defineId(PlayerLikeCharacter.class, RoamersModEntityDataSerializers.GENETICS.get());
	/**
	 * Tool tags as raw keys: getToolToCraft checks them in declaration order and getNeededToolType
	 * maps activities onto them.
	 */
	public static TagKey PICKAXES = ItemTags.PICKAXES;
	public static TagKey AXES = ItemTags.AXES;
	public static TagKey SWORDS = ItemTags.SWORDS;
	public static TagKey SHOVELS = ItemTags.SHOVELS;
	public static TagKey HOES = ItemTags.HOES;
	/**
	 * Set only by readAdditionalSaveData when the tag holds StructureX, which sends loading down
	 * the Land conversion branch.
	 */
	public boolean oldVersion = false;
	/**
	 * Backs isShiftKeyDown and is changed only through setSneaking.
	 */
	protected boolean isSneaking = false;
	/**
	 * A goal selector of its own, ticked by serverAiTick rather than by the mob's standard
	 * selectors.
	 */
	public final GoalSelector taskSelector;
	/**
	 * Both managers are bound to this entity; the build manager is only ticked while canBuild
	 * holds and a Land exists.
	 */
	private final CraftingManager craftingManager = new CraftingManager(this);
	private final BuilderManager buildManager = new BuilderManager(this);
	/**
	 * Food runs 0..20 as for a player; isHungry is at 16 or below and isStarving at 6 or below.
	 */
	private int foodLevel = 20;
	private int lastFoodLevel = 20;
	/**
	 * Saturation is spent before food, and eatFood caps it at the current food level.
	 */
	private float saturationLevel = 5.0F;
	/**
	 * Capped at 40 by addExhaustion; tick removes it in steps of 4, each step costing one
	 * saturation or, once saturation is gone, one food.
	 */
	private float exhaustionLevel;
	/**
	 * Counts ticks toward the next regeneration or starvation step and resets whenever no such
	 * branch applies.
	 */
	private int foodTickTimer;
	/**
	 * eatTimer counts calls between bites (a bite every 4th call) and eatCount counts bites (7
	 * finish the food).
	 */
	private int eatTimer = 0;
	private int eatCount = 0;
	/**
	 * Activity cooldowns that tick counts down by one per tick and stops at zero.
	 */
	public int miningCooldown = 10;
	public int buildingCooldown = 15;
	public int farmingCooldown = 20;
	public int fishingCooldown = 20;
	/**
	 * Set true once eatTick takes a bite and cleared when the food is finished.
	 */
	public boolean eating;
	/**
	 * Target of the crafting pipeline; craftEssentials refills it only while it is null, and
	 * pickUpItem rewards players who drop it.
	 */
	public Item wantsToCraftItem = null;
	/**
	 * Only read by pickUpItem, which rewards a player who drops this item.
	 */
	public Item wantsToMine = null;
	/**
	 * Read by isMining, isHomeOrBuilding, shouldUpdateIdle, craftEssentials and shouldHunt, so
	 * changing it shifts mood, idle updates and crafting choices.
	 */
	private Activity currentActivity = Activity.IDLE;
	private BuilderGoal buildingGoal = BuilderGoal.NONE;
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
	 * Set to 100 when a player wakes the entity; shouldSleep stays false until tick brings it back
	 * to zero.
	 */
	public int wakeCooldown;
	/**
	 * Appended to the hut structure name in setBuildingGoal, so 2 selects a name ending in _hut2.
	 */
	public int buildType = 0;
	/**
	 * Its center becomes the home position; it is created on spawn or rebuilt on load, and stays
	 * null while building is not allowed.
	 */
	protected Land land;
	public List<Animal> farmAnimals = new ArrayList<>();

	/**
	 * The current occupation; getNeededToolType gives MINING, CHOPPING, DIGGING, COMBAT and
	 * FARMING a tool tag and null to the rest.
	 */
	public enum Activity
	{
		MINING, CHOPPING, DIGGING, COMBAT, FARMING, FISHING, BUILDING, DEMOLISHING, COOKING, CRAFTING, IDLE
	}

	public PlayerLikeCharacter(EntityType<? extends PlayerLikeCharacter> type, Level level)
	{
		super(type, level);
		this.setNoAi(false);
		this.taskSelector = new GoalSelector();
		// A malus of 16 makes paths next to fire costly but allowed, while -1 on fire damage and
		// powder snow makes those nodes impassable for the navigator.
		this.setPathfindingMalus(PathType.DANGER_FIRE, 16.0F);
		this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
		this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
		this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
	}

	@Override
	protected PlayerLikePathNavigation createNavigation(Level level)
	{
		return new PlayerLikePathNavigation(this, level);
	}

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
	 * Genes are randomized from the race's variation pool except for breeding spawns, which keep
	 * the genes already set. A Land is only created when building is allowed, and starting gear is
	 * the first built-in entry whose appliesTo accepts this entity, or null when none does.
	 */
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor accessor, DifficultyInstance instance, EntitySpawnReason type, @Nullable SpawnGroupData data)
	{
		if (type != EntitySpawnReason.BREEDING)
		{
			this.setGenes(Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(this.getRace())));
		}
		if (this.canBuild())
		{
			this.land = this.createLand(null, false);
		}
		if (RoamersMod.CONFIG.addItemsOnSpawn || (this instanceof BanditEntity))
		{
			StartingGear.applyItems(this, StartingGear.BUILT_IN_STARTING_GEARS.stream()
				.filter((gear) -> gear.appliesTo(this)).findFirst().orElse(null));
		}
		return super.finalizeSpawn(accessor, instance, type, data);
	}

	@Override
	public Race race()
	{
		return this.getRace();
	}

	@Override
	public BuilderManager getBuilderManager()
	{
		return buildManager;
	}

	/**
	 * Each of these capability checks pairs a global config switch with canDoAdultTasks, so in
	 * this class a baby gets false from all of them.
	 */
	@Override
	public boolean canBuild()
	{
		return RoamersMod.CONFIG.allowBuilding && this.canDoAdultTasks();
	}

	@Override
	public boolean canCraft()
	{
		return RoamersMod.CONFIG.allowCrafting && this.canDoAdultTasks();
	}

	@Override
	public boolean canFarm()
	{
		return RoamersMod.CONFIG.allowFarming && this.canDoAdultTasks();
	}

	@Override
	public boolean canMine()
	{
		return RoamersMod.CONFIG.allowMining && this.canDoAdultTasks();
	}

	/**
	 * True only with a valid bed, while awake and past wakeCooldown, at night or at any hour when
	 * depressed; a character woken by a player at night stays up for the next 100 ticks.
	 */
	public boolean shouldSleep()
	{
		if (this.hasBed())
		{
			return !this.isSleeping() && (!this.plkLevel().isDay() || this.isDepressed()) && this.wakeCooldown <= 0;
		}
		return false;
	}

	/**
	 * Checks the stored position and that the block there still reports itself as a bed, so a
	 * broken bed makes the character bedless without clearing bedPos.
	 */
	public boolean hasBed()
	{
		return this.bedPos != null && this.plkLevel().getBlockState(this.bedPos).isBed(this.plkLevel(), this.bedPos, null);
	}

	/**
	 * Fishing needs hunger and a rod, and runs only while no cooked food is left (hasFood false).
	 */
	@Override
	public boolean canFish()
	{
		return RoamersMod.CONFIG.allowFishing
			&& this.canDoAdultTasks()
			&& !this.hasFood()
			&& this.hasItemsInInventory(Items.FISHING_ROD)
			&& this.isHungry();
	}

	@Override
	public boolean canDoAdultTasks()
	{
		return !this.isBaby();
	}

	/**
	 * Runs every server AI step but only acts when moods and depression are enabled in the config.
	 * It first samples one random child UUID; if that child cannot be found nearby or is dying,
	 * the character becomes DEPRESSED for 6000 ticks, the UUID is dropped and the claustrophobia
	 * check is skipped for this call.
	 */
	public void checkDepression()
	{
		if (RoamersMod.CONFIG.allowMoods)
		{
			if (RoamersMod.CONFIG.allowDepression)
			{
				if (!this.childrenUUIDs.isEmpty() && !this.isDepressed())
				{
					int i = random.nextInt(this.childrenUUIDs.size());
					AbstractCharacter baby = this.getNearestChildByUUID(this.childrenUUIDs.get(i), true);
					if ((this.childrenUUIDs.get(i) != null && baby == null) || baby.isDeadOrDying())
					{
						this.setMood(Mood.DEPRESSED, 6000);
						this.childrenUUIDs.remove(i);
						return;
					}
				}

				if (RoamersMod.CONFIG.allowClaustrophobia)
				{
					boolean confined = checkIfConfined();

					// Mood value only moves on calls where moodCheck equals 5, which limits how
					// often it drifts.
					if (!this.isSleeping() && !this.isHomeOrBuilding() && !this.isPlayingOnBed() && this.moodCheck == 5)
					{
						// Confinement lowers the mood value toward a floor of -1400; Mth.nextInt
						// here is inclusive of 100, so a mining character loses mood on 10 of 101
						// outcomes, about 10%.
						if (confined && this.moodValue > -1400)
						{
							if (this.isMining() && Mth.nextInt(random, 0, 100) < 10)
							{
								this.shrinkMoodValue();
							}
							else if (!this.isMining())
							{
								this.shrinkMoodValue();
							}
						}
					}
					else if ((this.isPlayingOnBed() || this.isHomeOrBuilding() || !confined) && this.moodCheck == 5 && this.moodValue < 0)
					{
						this.addMoodValue();
					}
				}
			}
		}
	}

	/**
	 * Home counts when its center is within 10 blocks; getHomePos gives the Land center whenever a
	 * Land exists.
	 */
	public boolean isHomeOrBuilding()
	{
		if (this.getHomePos() != null && this.getHomePos().closerToCenterThan(this.position(), 10.D))
		{
			return true;
		}
		else
		{
			return this.currentActivity == Activity.BUILDING;
		}
	}

	public boolean isPlayingOnBed()
	{
		return this.isBaby() && this.getBlockStateOn().is(BlockTags.BEDS);
	}

	/**
	 * Returns false in this class, so checkDepression treats the character as unconfined unless a
	 * subclass overrides it.
	 */
	public boolean checkIfConfined()
	{
		return false;
	}

	/**
	 * Slots 0 to 5 are skipped, so the inventory counts as full once every slot from 6 up holds
	 * something; with 30 slots that takes 24 filled stacks.
	 */
	@Override
	public boolean hasFullInventory()
	{
		int filled = 0;
		for (int i = 6; i < this.getInventory().getContainerSize(); ++i)
		{
			ItemStack item = this.getInventory().getItem(i);
			if (!item.isEmpty())
			{
				++filled;
			}
		}

		return filled >= this.getInventory().getContainerSize() - 6;
	}

	/**
	 * Skips the pass while a swing is playing, so only one swap animates at a time. For each armor
	 * slot it walks the inventory and stops at the first piece that chooseArmorToWear actually
	 * equips.
	 */
	public void equipArmor()
	{
		if (!this.swinging)
		{
			for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
			{
				for (ItemStack stack : this.getInventory().getItems())
				{
					if (!stack.isEmpty())
					{
						if (stack.getItem() instanceof ArmorItem && this.getEquipmentSlotForItem(stack) == slot)
						{
							if (chooseArmorToWear(slot, stack))
							{
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only when armorItem ends up worn. A piece matching what is worn, or either
	 * piece carrying Curse of Binding, makes it return false. A better candidate (by
	 * shouldEquipArmor) replaces the worn piece, which is thrown one block ahead along the look
	 * direction and taken out of the inventory. An empty slot is filled at once.
	 */
	public boolean chooseArmorToWear(EquipmentSlot slot, ItemStack armorItem)
	{
		if (armorItem.isEmpty())
		{
			return false;
		}
		ItemStack stack = this.getItemBySlot(slot);
		if (ItemStack.isSameItemSameComponents(stack, armorItem))
		{
			return false;
		}

		if (!(armorItem.get(DataComponents.ENCHANTMENTS)).isEmpty())
		{
			if ((armorItem.get(DataComponents.ENCHANTMENTS)).keySet().stream().anyMatch(h -> h.is(Enchantments.BINDING_CURSE)))
			{
				return false;
			}
		}

		// A slot holding something that is not an ArmorItem is neither replaced nor filled, so
		// this falls through to false.
		if (!stack.isEmpty() && stack.getItem() instanceof ArmorItem)
		{
			if (!(stack.get(DataComponents.ENCHANTMENTS)).isEmpty())
			{
				if ((stack.get(DataComponents.ENCHANTMENTS)).keySet().stream().anyMatch(h -> h.is(Enchantments.BINDING_CURSE)))
				{
					return false;
				}
			}

			if (this.shouldEquipArmor(slot, armorItem))
			{
				this.swing(InteractionHand.MAIN_HAND);
				BehaviorUtils.throwItem(this, stack.copy(), this.position().add(this.getLookAngle()));

				// Once saved and loaded, the worn piece is no longer the very stack kept in the
				// inventory, so its inventory copy is then found by item.
				if (this.getInventory().removeItem(stack).isEmpty())
				{
					this.getInventory().removeItem(this.getItemsInInventory(item -> item.is(stack.getItem()) && item != armorItem));
				}
				this.setItemSlot(slot, armorItem);
				return true;
			}
		}
		else if (stack.isEmpty())
		{
			this.swing(InteractionHand.MAIN_HAND);
			this.setItemSlot(slot, armorItem);
			return true;
		}
		return false;
	}

	/**
	 * Returns the stack with the higher score, where a score is the sum of the item's attribute
	 * modifier amounts (each cut to int), plus the levels of its non-curse enchantments, minus its
	 * damage value. Modifiers of 6 and 2, one level-3 enchantment and 5 damage give 6 + 2 + 3 - 5
	 * = 6. armor2 must score strictly higher, so ties keep armor1. A non-armor armor1 loses to any
	 * armor2.
	 */
	protected ItemStack checkArmorTiers(ItemStack armor1, ItemStack armor2)
	{
		ItemStack stack = armor1;
		if (armor1.getItem() instanceof ArmorItem)
		{
			if (armor2.getItem() instanceof ArmorItem)
			{
				// Modifiers come from the item's default components, so only enchantments and
				// damage tell two stacks of the same item apart.
				ItemAttributeModifiers attributes1 = armor1.getItem().components().get(DataComponents.ATTRIBUTE_MODIFIERS);
				ItemAttributeModifiers attributes2 = armor2.getItem().components().get(DataComponents.ATTRIBUTE_MODIFIERS);
				int armor1Val = 0;
				int armor2Val = 0;

				// If armor1's item has no attribute component, armor2 wins without any scoring.
				if (attributes1 == null)
				{
					return armor2;
				}
				for (ItemAttributeModifiers.Entry modifier : attributes1.modifiers())
				{
					armor1Val += (int) modifier.modifier().amount();
				}
				if (!armor1.getEnchantments().isEmpty())
				{
					for (Object2IntMap.Entry<Holder<Enchantment>> entry : armor1.getEnchantments().entrySet())
					{
						if (!entry.getKey().is(EnchantmentTags.CURSE))
							armor1Val += entry.getIntValue();
					}
				}
				armor1Val -= armor1.getDamageValue();
				for (ItemAttributeModifiers.Entry modifier : attributes2.modifiers())
				{
					armor2Val += (int) modifier.modifier().amount();
				}
				if (!armor2.getEnchantments().isEmpty())
				{
					for (Object2IntMap.Entry<Holder<Enchantment>> entry : armor2.getEnchantments().entrySet())
					{
						if (!entry.getKey().is(EnchantmentTags.CURSE))
							armor2Val += entry.getIntValue();
					}
				}
				armor2Val -= armor2.getDamageValue();
				if (armor2Val > armor1Val)
				{
					stack = armor2;
				}
			}
		}
		else if (armor2.getItem() instanceof ArmorItem)
		{
			stack = armor2;
		}
		return stack;
	}

	public boolean canFishTreasures()
	{
		return false;
	}

	@Override
	protected void ageBoundaryReached()
	{
		// On the server the AI brain is rebuilt once the baby/adult boundary is crossed, so the
		// task set matches canDoAdultTasks.
		super.ageBoundaryReached();
		if (!this.plkLevel().isClientSide())
		{
			if (this.getAI() != null)
			{
				this.getAI().refreshBrain();
			}
		}
	}

	/**
	 * Hunger runs before super.tick and only when the hunger config is on. The two healing
	 * branches also need regeneration after eating enabled. With saturation and full food it heals
	 * every 10 ticks by min(saturation, 6) / 6, so saturation 3 heals 0.5 and adds 3 exhaustion.
	 * With food at 18 or more it heals 1 every 80 ticks for 6 exhaustion. At zero food it deals 1
	 * starvation damage every 80 ticks.
	 */
	@Override
	public void tick()
	{
		if (RoamersMod.CONFIG.allowHunger)
		{
			// Snapshot taken before this tick's changes, so getLastHungerLevel shows the value
			// from the start of the tick.
			this.lastFoodLevel = this.foodLevel;
			if (this.exhaustionLevel > 4.0F)
			{
				this.exhaustionLevel -= 4.0F;
				if (this.saturationLevel > 0.0F)
				{
					this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
				}
				else
				{
					this.foodLevel = Math.max(this.foodLevel - 1, 0);
				}
			}

			boolean flag = RoamersMod.CONFIG.allowRegenAfterEating;
			if (flag && this.saturationLevel > 0.0F && this.isHurt() && this.foodLevel >= 20)
			{
				this.foodTickTimer++;
				if (this.foodTickTimer >= 10)
				{
					float f = Math.min(this.saturationLevel, 6.0F);
					this.heal(f / 6.0F);
					this.addExhaustion(f);
					this.foodTickTimer = 0;
				}
			}
			else if (flag && this.foodLevel >= 18 && this.isHurt())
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
					// Starvation spares the last health point on non-hard difficulty unless the
					// starvation config is on, in which case it always hurts.
					if ((this.getHealth() > 1.0F && this.plkLevel().getDifficulty() != Difficulty.HARD) || RoamersMod.CONFIG.allowStarvation)
					{
						this.hurt(this.plkLevel().damageSources().starve(), 1.0F);
					}
					this.foodTickTimer = 0;
				}
			}
			else
			{
				this.foodTickTimer = 0;
			}
		}

		// Starving characters cannot keep sprinting, the same rule sprint applies when sprinting
		// starts.
		if (this.isSprinting() && this.isStarving())
		{
			this.sprint(false);
		}

		super.tick();

		if (this.miningCooldown > 0)
		{
			this.miningCooldown--;
		}

		if (this.buildingCooldown > 0)
		{
			this.buildingCooldown--;
		}

		if (this.farmingCooldown > 0)
		{
			this.farmingCooldown--;
		}

		if (this.fishingCooldown > 0)
		{
			this.fishingCooldown--;
		}

		if (this.wakeCooldown > 0)
		{
			this.wakeCooldown--;
		}
	}

	/**
	 * Armor is re-evaluated on effective-AI steps, and eating starts when the character is hungry
	 * or, with regeneration after eating enabled, is hurt and below 20 food, so it tops up food in
	 * order to heal.
	 */
	@Override
	public void aiStep()
	{
		super.aiStep();
		this.updateSwingTime();
		if (!this.isNoAi())
		{
			if (this.isEffectiveAi())
			{
				this.equipArmor();
			}

			if (RoamersMod.CONFIG.allowEating && (this.isHungry() || (this.isHurt() && this.foodLevel < 20 && RoamersMod.CONFIG.allowRegenAfterEating)))
			{
				this.eatTick();
			}
		}
	}

	/**
	 * Keeps idle updates running during any busy activity except fishing.
	 */
	@Override
    protected boolean shouldUpdateIdle() {
        return super.shouldUpdateIdle() || (this.currentActivity != Activity.FISHING && this.currentActivity != Activity.IDLE);
    }

	/**
	 * The first call after the brain is missing only runs initAI and skips this tick's goal
	 * update. An awake, non-aggressive depressed character loses LOOK-flagged goals and stares at
	 * the block under its feet. A sleeping one has all goals stopped every tick and wakes at
	 * daybreak unless depressed.
	 */
	protected void playerLikeAiTick()
	{
		if (this.getAI().currentBrain == null)
		{
			this.getAI().initAI();
		}
		else
			this.serverAiTick();

		PlayerLikeAI ai = this.getAI();
		if (!this.isSleeping() && !this.isAggressive())
		{
			if (this.isDepressed())
			{
				ai.disableFlag(Goal.Flag.LOOK);
				this.getLookControl().setLookAt(Vec3.atCenterOf(this.blockPosition().below()));
			}
			else
				ai.enableFlag(Goal.Flag.LOOK);
		}
		else if (this.isSleeping())
		{
			ai.stopAllGoals();

			if (this.plkLevel().isDay() && !this.isDepressed())
			{
				this.stopSleeping();
			}
		}
	}

	private void serverAiTick()
	{
		if (this.isEffectiveAi())
		{
			// Full goal update every other tick, only running goals in between
			int i = this.plkLevel().getServer().getTickCount() + this.getId();
			if (i % 2 != 0 && this.tickCount > 1)
				this.taskSelector.tickRunningGoals(false);
			else
			{
				this.taskSelector.tick();
				this.getAI().tickAI();
			}
		}
	}

	/**
	 * Order matters: the AI ticks first, then a crafting target is picked if none is set, the
	 * crafting manager ticks, the build manager ticks when a Land exists, and mood is checked
	 * last.
	 */
	@Override
	protected void customServerAiStep(ServerLevel level)
	{
		super.customServerAiStep(level);
		if (this.isEffectiveAi() && !this.isNoAi())
		{
			this.playerLikeAiTick();
			if (this.canCraft() && !this.isSleeping())
			{
				if (this.wantsToCraftItem == null)
				{
					this.craftEssentials();
				}

				// When the target is the wanted building block, crafting continues until one is in
				// the inventory; any other target defers to craftingManager.testInventory.
				// Crafting also needs canCraftInInventory to accept the target.
				boolean shouldCraft = (this.getWantedBuildingBlock() != null && this.wantsToCraftItem == this.getWantedBuildingBlock().asItem()) ? !this.hasItemsInInventory(this.wantsToCraftItem) : this.craftingManager.testInventory(wantsToCraftItem);
				this.craftingManager.tick(20, this.craftingManager.canCraftInInventory(wantsToCraftItem) && shouldCraft);
			}
			if (this.canBuild() && this.land != null)
				this.buildManager.tick();
			this.checkDepression();
		}
	}

	/**
	 * Supplies the brain, state switching, task saving and the building task used throughout this
	 * class.
	 */
	public abstract PlayerLikeAI getAI();

	/**
	 * On the server a right-click wakes a sleeper, blocks sleep for 100 ticks and consumes the
	 * interaction; otherwise it passes.
	 */
	public net.minecraft.world.InteractionResult mobInteract(Player player, InteractionHand hand)
	{
		if (this.isSleeping() && !this.plkLevel().isClientSide())
		{
			this.stopSleeping();
			this.wakeCooldown = 100;
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	/**
	 * A player attacker who is the best friend of a non-hothead clears the current target. The
	 * mood and ATTACKING switch below then apply to any adult, non-depressed victim whatever the
	 * friendship, with hotheads turning FURIOUS instead of ANGRY for 800 ticks. Damage is applied
	 * last through the superclass.
	 */
	@Override
	public void actuallyHurt(ServerLevel level, DamageSource damageSource, float amount)
    {
        Entity entity = damageSource.getEntity();
        if (entity instanceof Player)
        {
            if (this.isBestFriend((Player) entity) && this.getTrait() != Traits.HOTHEAD)
            {
                this.setTarget(null);
                this.setAggressive(false);
            }
            if (!this.isBaby() && !this.isDepressed())
            {
                this.setMood(this.getTrait() == Traits.HOTHEAD ? Mood.FURIOUS : Mood.ANGRY, 800);
                this.getAI().switchCurrentState(PlayerLikeAI.State.ATTACKING);
            }
        }

        super.actuallyHurt(level, damageSource, amount);
    }

	/**
	 * A farm position only counts when the level reports water at that block.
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

	/**
	 * Needs building to be allowed, and characters of the DESERT and BADLANDS races never get an
	 * animal farm.
	 */
	public boolean canHaveAnimalFarm()
	{
		return this.canBuild() && this.getRace() != Race.DESERT && this.getRace() != Race.BADLANDS && this.getRace() != Race.BADLANDS;
	}

	/**
	 * Hitting a friend clears target and aggression, but the superclass still carries out this one
	 * attack.
	 */
	@Override
	public boolean doHurtTarget(ServerLevel level, Entity entity)
	{
		if (entity instanceof Player && this.isFriend((Player)entity))
		{
			this.setTarget(null);
			this.setAggressive(false);
		}
		return super.doHurtTarget(level, entity);
	}

	/**
	 * Null always passes through, which clears the target; the character never targets its own
	 * children or baby player-like characters.
	 */
	@Override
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
	 * Measures the displacement made by super.travel and charges hunger for it while alive.
	 */
	@Override
	public void travel(Vec3 vec3)
	{
		double x1 = this.getX();
		double y1 = this.getY();
		double z1 = this.getZ();
		super.travel(vec3);
		if (this.isAlive())
		{
			this.checkMovement(this.getX() - x1, this.getY() - y1, this.getZ() - z1);
		}
	}

	/**
	 * Only horizontal distance counts, rounded to hundredths of a block, and nothing is charged
	 * while riding or airborne outside water. The cost works out to 0.05 exhaustion per block
	 * walked or swum and 0.15 per block sprinted: moving 0.25 blocks gives k = 25 and 0.0125
	 * exhaustion, or 0.0375 when sprinting.
	 */
	public void checkMovement(double x, double y, double z)
	{
		if (!this.isPassenger())
		{
			if (this.isInWater())
			{
				int k = Math.round((float)Math.sqrt(x * x + z * z) * 100.0F);
				if (k > 0)
				{
					this.addExhaustion(0.05F * k * 0.01F);
				}
			}
			else if (this.onGround())
			{
				int l = Math.round((float)Math.sqrt(x * x + z * z) * 100.0F);
				if (l > 0)
				{
					if (this.isSprinting())
					{
						this.addExhaustion(0.15F * l * 0.01F);
					}
					else
					{
						this.addExhaustion(0.05F * l * 0.01F);
					}
				}
			}
		}
	}

	/**
	 * With a Land the home is its center; without one the superclass value is used.
	 */
	@Override
	@Nullable
	public BlockPos getHomePos()
	{
		return this.land != null ? this.land.center : super.getHomePos();
	}

	/**
	 * Ignores its argument, so the home position cannot be set from outside this class.
	 */
	@Override
	public void setHomePos(BlockPos bpos)
	{

	}

	public boolean isMining()
	{
		return this.currentActivity == Activity.MINING || this.currentActivity == Activity.CHOPPING || this.currentActivity == Activity.DIGGING;
	}

	/**
	 * Picks one crafting target, in order: bone meal while farming, torches in darkness outside
	 * combat, bread when hungry outside combat, then a missing tool, else a better armor piece. A
	 * wanted building block overrides the armor choice but not a tool, because the tool branch
	 * returns first. When nothing applies, wantsToCraftItem stays null.
	 */
	protected void craftEssentials()
	{
		if (this.getCurrentActivity() == Activity.FARMING && !this.hasItemsInInventory(Items.BONE_MEAL) && this.getCraftingManager().canCraftItemOrIngredients(Items.BONE_MEAL))
		{
			this.wantsToCraftItem = Items.BONE_MEAL;
		}
		else if (this.getCurrentActivity() != Activity.COMBAT && !this.hasItemsInInventory(Items.TORCH) && this.getCraftingManager().canCraftItemOrIngredients(Items.TORCH) && this.shouldMakeTorch())
		{
			this.wantsToCraftItem = Items.TORCH;
		}
		else if (this.isHungry() && this.currentActivity != Activity.COMBAT && this.canCraftBread())
		{
			this.wantsToCraftItem = Items.BREAD;
		}
		else
		{
			if (this.getToolToCraft() instanceof Item tool)
			{
				this.wantsToCraftItem = tool;
				return;
			}
			else if (this.getArmorToCraft() instanceof Item armor)
			{
				this.wantsToCraftItem = armor;
			}
			if (this.getWantedBuildingBlock() != null)
			{
				this.wantsToCraftItem = this.getWantedBuildingBlock().asItem();
			}
		}
	}

	protected boolean canCraftBread()
	{
		return !this.hasItemsInInventory(Items.BREAD) && this.getCraftingManager().canCraftItemOrIngredients(Items.BREAD);
	}

	/**
	 * Torches are wanted when the local raw light is 7 or lower.
	 */
	protected boolean shouldMakeTorch()
	{
		return this.plkLevel().getMaxLocalRawBrightness(this.blockPosition()) <= 7;
	}

	/**
	 * Only the first missing type in the order pickaxe, axe, sword, shovel, hoe is tried: with no
	 * pickaxe and no craftable pickaxe recipe this returns null even when other tool types are
	 * missing too.
	 */
	protected Item getToolToCraft()
	{
		if (!this.hasTaggedItemsInInventory(PICKAXES))
		{
			return this.checkToolTypeToCraft(PICKAXES);
		}
		else if (!this.hasTaggedItemsInInventory(AXES))
		{
			return this.checkToolTypeToCraft(AXES);
		}
		else if (!this.hasTaggedItemsInInventory(SWORDS))
		{
			return this.checkToolTypeToCraft(SWORDS);
		}
		else if (!this.hasTaggedItemsInInventory(SHOVELS))
		{
			return this.checkToolTypeToCraft(SHOVELS);
		}
		else if (!this.hasTaggedItemsInInventory(HOES))
		{
			return this.checkToolTypeToCraft(HOES);
		}
		return null;
	}

	/**
	 * Keeps recipes whose result is in the tag, has a TOOL component and can be made from the
	 * inventory or its ingredients, then folds them through checkSameToolType to the best result;
	 * null when none qualify.
	 */
	protected Item checkToolTypeToCraft(TagKey<Item> toolType)
	{
		List<RoamersRecipe> recipes = new ArrayList<>(this.craftingManager.RECIPES.stream().filter(recipe -> recipe.getResultItem().is(toolType)
			&& recipe.getResultItem().getItem().components().get(DataComponents.TOOL) != null && this.craftingManager.canCraftItemOrIngredients(recipe.getResultItem().getItem())).toList());
		if (recipes.isEmpty())
			return null;
		ItemStack returnItem = recipes.get(0).getResultItem();
		for (RoamersRecipe recipe : recipes)
		{
			returnItem = this.checkSameToolType(returnItem, recipe.getResultItem());
		}
		return returnItem.getItem();
	}

	/**
	 * Scores each tool as int mining speed plus max durability, minus damage per block and current
	 * damage, plus a tier bonus. The bonus is the index, in TOOL_TIERS reversed, of the first tag
	 * matched by the tool's first repair ingredient, so entries earlier in TOOL_TIERS add more.
	 * Speed 6, durability 250, damage per block 1 and no wear give 255 before the bonus. tool2
	 * must score strictly higher; if only tool2 has a TOOL component it wins.
	 */
	public ItemStack checkSameToolType(ItemStack tool1, ItemStack tool2)
	{
		Tool toolData1 = tool1.getItem().components().get(DataComponents.TOOL);
		Tool toolData2 = tool2.getItem().components().get(DataComponents.TOOL);

		if (toolData1 != null && toolData2 != null)
		{
			int tool1Val = 0;
			int tool2Val = 0;
			tool1Val += (int) toolData1.defaultMiningSpeed() + tool1.getMaxDamage();
			tool2Val += (int) toolData2.defaultMiningSpeed() + tool2.getMaxDamage();
			tool1Val -= toolData1.damagePerBlock() + tool1.getDamageValue();
			tool2Val -= toolData2.damagePerBlock() + tool2.getDamageValue();
			List<TagKey<Item>> tiers = TOOL_TIERS.reversed();
			if (tool1.get(DataComponents.REPAIRABLE) instanceof Repairable repairable)
			{
				for (int i = 0; i < tiers.size(); i++)
				{
					if (repairable.items().get(0).is(tiers.get(i)))
					{
						tool1Val += i;
						break;
					}
				}
			}
			if (tool2.get(DataComponents.REPAIRABLE) instanceof Repairable repairable)
			{
				for (int i = 0; i < tiers.size(); i++)
				{
					if (repairable.items().get(0).is(tiers.get(i)))
					{
						tool2Val += i;
						break;
					}
				}
			}
			if (tool2Val > tool1Val)
			{
				return tool2;
			}
		}
		else
		{
			if (toolData1 == null && toolData2 != null)
				return tool2;
		}

		return tool1;
	}

	/**
	 * Walks craftable armor recipes in list order and returns the first result that testInventory
	 * does not already accept, that is not wool armor for a non-ARTIC race, and that would beat
	 * what is worn in its slot.
	 */
	protected Item getArmorToCraft()
	{
		List<RoamersRecipe> recipes = this.craftingManager.RECIPES.stream().filter(recipe -> {
			Item resultItem = recipe.getResultItem().getItem();
			if (resultItem instanceof ArmorItem itm)
			{
				return this.craftingManager.canCraftItemOrIngredients(itm);
			}
			return false;
		}).toList();
		if (recipes.isEmpty())
			return null;

		for (RoamersRecipe recipe : recipes)
		{
			ArmorItem result = (ArmorItem) recipe.getResultItem().getItem();
			if (this.craftingManager.testInventory(result))
				continue;

			if (result instanceof RoamersModArmors.WoolArmorItem && this.getRace() != Race.ARTIC)
				continue;

			if (this.shouldEquipArmor(this.getEquipmentSlotForItem(recipe.getResultItem()), recipe.getResultItem().copy()))
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Reference equality is intended: checkArmorTiers returns the candidate object only when it
	 * strictly outscores the worn piece, and an empty slot accepts any non-empty piece.
	 */
	public boolean shouldEquipArmor(EquipmentSlot slot, ItemStack armor2)
	{
		if (armor2.isEmpty())
			return false;
		if (this.getItemBySlot(slot).isEmpty())
			return true;
		return this.checkArmorTiers(this.getItemBySlot(slot), armor2) == armor2;
	}

	public TagKey<Item> getNeededToolType(Activity activity)
	{
		TagKey key;
		switch (activity)
		{
			case MINING:
				key = PICKAXES;
				break;
			case CHOPPING:
				key = AXES;
				break;
			case DIGGING:
				key = SHOVELS;
				break;
			case COMBAT:
				key = SWORDS;
				break;
			case FARMING:
				key = HOES;
				break;
			default:
				key = null;
		}
		return key;
	}

	/**
	 * Food counts as raw when rawFoodCheck finds a recipe for it. The first non-raw edible stack
	 * in slot order is preferred; raw food is returned only when starving, and otherwise the
	 * result is ItemStack.EMPTY. Each check casts the level to ServerLevel, so this must run on
	 * the server, which eatTick makes sure of.
	 */
	public ItemStack getFoodItemsInInventory(boolean starving)
	{
		if (!this.hasItemsInInventory(this::isEdibleItem))
		{
			return ItemStack.EMPTY;
		}

		ItemStack retval = ItemStack.EMPTY;

		if (!this.hasItemsInInventory(itm -> isEdibleItem(itm) && this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), (ServerLevel) this.level()).isEmpty()))
		{
			// Only raw food left: eat it only when starving
			if (starving)
			{
				for (int i = 0; i < this.getInventory().getContainerSize(); i++)
				{
					ItemStack flagItem = this.getInventory().getItem(i);
					if (this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(flagItem), (ServerLevel) this.level()).isPresent())
					{
						if (isEdibleItem(flagItem))
						{
							retval = flagItem;
							break;
						}
					}
				}
			}

			return retval;
		}

		for (int i = 0; i < this.getInventory().getContainerSize(); i++)
		{
			ItemStack flagItem = this.getInventory().getItem(i);
			if (this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(flagItem), (ServerLevel) this.level()).isEmpty())
			{
				if (isEdibleItem(flagItem))
				{
					retval = flagItem;
					break;
				}
			}
		}

		return retval;
	}

	public Genetics getGenes()
	{
		return this.entityData.get(GENES);
	}

	/**
	 * Falls back to race defaults when the synced value is null.
	 */
	public Genetics getGenesOrDefault()
	{
		if (this.getGenes() != null)
		{
			return this.getGenes();
		}
		else return new Genetics(this.getRace());
	}

	public void setGenes(Genetics newGenes)
	{
		this.entityData.set(GENES, newGenes);
	}

	/**
	 * Genes go under the Genes compound, and the AI saves its tasks at this point. Each remembered
	 * position is written as three int keys only when set, so a missing position leaves that field
	 * untouched on load.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag tag)
	{
		super.addAdditionalSaveData(tag);

		this.getGenes().saveToNBT(tag);
		this.getAI().saveTasks();

		if (this.land != null)
		{
			this.land.toNBT(tag);
		}

		tag.putString("BuildingGoal", this.buildingGoal.name());
		tag.putInt("HungerLevel", this.foodLevel);
		tag.putInt("HungerTick", this.foodTickTimer);
		tag.putFloat("Saturation", this.saturationLevel);
		tag.putFloat("Exhaustion", this.exhaustionLevel);

		if (this.cropFarmPos != null)
		{
			tag.putInt("FarmX", this.cropFarmPos.getX());
			tag.putInt("FarmY", this.cropFarmPos.getY());
			tag.putInt("FarmZ", this.cropFarmPos.getZ());
		}
		if (this.animalFarmPos != null)
		{
			tag.putInt("PenX", this.animalFarmPos.getX());
			tag.putInt("PenY", this.animalFarmPos.getY());
			tag.putInt("PenZ", this.animalFarmPos.getZ());
		}

		if (this.bedPos != null)
		{
			tag.putInt("BedX", this.bedPos.getX());
			tag.putInt("BedY", this.bedPos.getY());
			tag.putInt("BedZ", this.bedPos.getZ());
		}

		if (this.craftingTablePos != null)
		{
			tag.putInt("CraftX", this.craftingTablePos.getX());
			tag.putInt("CraftY", this.craftingTablePos.getY());
			tag.putInt("CraftZ", this.craftingTablePos.getZ());
		}

		tag.putInt("BuildType", this.buildType);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder)
	{
		super.defineSynchedData(builder);

		// Clients start from the race defaults until the server sends the real genes.
		builder.define(GENES, new Genetics(this.getRace()));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag)
	{
		super.readAdditionalSaveData(tag);

		// A save without a Genes compound gets freshly shuffled genes for its race, not the fixed
		// defaults.
		Genetics genetics = Genetics.loadFromNBT(tag);
		if (genetics != null)
		{
			this.setGenes(genetics);
		}
		else
		{
			this.setGenes(Genetics.DefaultVariations.shuffle(Genetics.DefaultVariations.findRace(this.getRace())));
		}

		if (tag.contains("FarmX"))
		{
			this.cropFarmPos = new BlockPos(tag.getInt("FarmX"), tag.getInt("FarmY"), tag.getInt("FarmZ"));
		}

		BlockPos bed = null;
		if (tag.contains("BedX"))
		{
			bed = new BlockPos(tag.getInt("BedX"), tag.getInt("BedY"), tag.getInt("BedZ"));
			this.bedPos = bed;
		}

		BlockPos craftPos = null;
		if (tag.contains("CraftX"))
		{
			craftPos = new BlockPos(tag.getInt("CraftX"), tag.getInt("CraftY"), tag.getInt("CraftZ"));
			this.craftingTablePos = craftPos;
		}

		if (tag.contains("PenX"))
		{
			this.animalFarmPos = new BlockPos(tag.getInt("PenX"), tag.getInt("PenY"), tag.getInt("PenZ"));
		}

		if (tag.contains("BuildingGoal"))
		{
			// valueOf throws IllegalArgumentException for a name that is not a BuilderGoal
			// constant.
			this.buildingGoal = BuilderGoal.valueOf(tag.getString("BuildingGoal"));
		}
		if (tag.contains("BuildType"))
		{
			this.buildType = tag.getInt("BuildType");
		}

		BlockPos oldStuctPos = null;
		Rotation oldStructRot = Rotation.NONE;
		// StructureX marks a save in the older structure format, whose data is turned into a Land
		// below.
		if (tag.contains("StructureX"))
		{
			this.oldVersion = true;
			oldStuctPos = new BlockPos(tag.getInt("StructureX"), tag.getInt("StructureY"), tag.getInt("StructureZ"));
			if (tag.contains("StructureRot"))
			{
				oldStructRot = Rotation.valueOf(tag.getString("StructureRot"));
			}
		}

		if (tag.contains("HungerLevel"))
		{
			this.foodLevel = tag.getInt("HungerLevel");
			this.foodTickTimer = tag.getInt("HungerTick");
			this.saturationLevel = tag.getFloat("Saturation");
			this.exhaustionLevel = tag.getFloat("Exhaustion");
		}

		if (this.oldVersion)
		{
			// Convert the legacy structure data into a Land
			BuilderData data = new BuilderData(this.level());
			// The BuilderData compound supplies the hut's size and structure location.
			data.read(tag.getCompound("BuilderData"));
			// The rebuilt Land gets a campfire at the old home position, a crafting table and bed
			// when their positions were saved, and always a hut one block above the saved
			// structure position; oldStuctPos is set in the same branch that sets oldVersion.
			Land land = this.createLand(null, true);
			Land.BuildingData buildingData = Land.BuildingData.create(Land.BuildType.CAMPFIRE);
			buildingData.buildingSize = new Vec3i(1, 1, 1);
			buildingData.startPos = homePosition;
			land.addBuild(buildingData, null, Blocks.CAMPFIRE.defaultBlockState(), true);
			if (craftPos != null)
			{
				buildingData = Land.BuildingData.create(Land.BuildType.CRAFTING_TABLE);
				buildingData.startPos = this.craftingTablePos;
				buildingData.buildingSize = new Vec3i(1, 1, 1);
				buildingData.rotation = Rotation.NONE;
				land.addBuild(buildingData, null, Blocks.CRAFTING_TABLE.defaultBlockState(), true);
			}
			buildingData = Land.BuildingData.create(Land.BuildType.HUT);
			buildingData.buildingSize = data.getSize();
			// Rotating NONE by the saved rotation gives that rotation itself, so the hut keeps its
			// orientation.
			buildingData.rotation = Rotation.NONE.getRotated(oldStructRot);
			buildingData.startPos = oldStuctPos.above();
			land.addBuild(buildingData, data.structureLoc, null, true);
			if (bed != null)
			{
				buildingData = Land.BuildingData.create(Land.BuildType.BED);
				buildingData.buildingSize = new Vec3i(1, 1, 1);
				buildingData.startPos = bed;
				land.addBuild(buildingData, null, Blocks.WHITE_BED.defaultBlockState(), true);
			}

			this.land = land;
		}
		else if(tag.contains("Land"))
			this.land = this.createLand(tag, false);
		else if (this.canBuild())
		{
			this.land = this.createLand(null, false);
		}
	}

	/**
	 * Three modes: rebuild around homePosition for saves in the StructureX format, restore from a
	 * tag, or start a new Land at a position found by Land.findStartPos.
	 */
	public Land createLand(@Nullable CompoundTag tag, boolean legacy)
	{
		if (legacy)
			return new Land(this, this.homePosition, true);
		else if (tag != null)
			return Land.fromNBT(this, this.level(), tag);
		else
			return new Land(this, Land.findStartPos(this));
	}

	/**
	 * Hunting also needs the character not to be cooking, to hold no cooked food and to have at
	 * most 6 edible items.
	 */
	@Override
	public boolean shouldHunt()
	{
		return super.shouldHunt() && this.currentActivity != Activity.COOKING && !this.hasFood() && this.getAmountOfItems(this::isEdibleItem) <= 6;
	}

	public boolean isShiftKeyDown()
	{
		return this.isSneaking;
	}

	public void setSneaking(boolean b)
	{
		this.isSneaking = b;
	}

	public Activity getCurrentActivity()
	{
		return this.currentActivity;
	}

	public void setCurrentActivity(Activity activity)
	{
		this.currentActivity = activity;
	}

	@Override
	public BuilderGoal getBuildingGoal()
	{
		return this.buildingGoal;
	}

	@Override
	public BlockPos bpos()
	{
		return this.blockPosition();
	}

	/**
	 * Without a Land building never continues. Build types that are not NBT structures continue
	 * whenever building is allowed; NBT builds also pause when hungry or due to sleep.
	 */
	@Override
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
	 * Mining stops when the character is due to sleep or gets hungry.
	 */
	@Override
	public boolean canContinueToMine()
	{
		return this.canMine() && !this.shouldSleep() && !this.isHungry();
	}

	/**
	 * Unlike the other tasks, farming continues through sleep time while hungry.
	 */
	public boolean canContinueToFarm()
	{
		return this.canFarm() && (!this.shouldSleep() || this.isHungry());
	}

	/**
	 * Fishing stops once 6 edible items are held or sleep is due.
	 */
	public boolean canContinueToFish()
	{
		return this.canFish() && this.getAmountOfItems(this::isEdibleItem) < 6 && !this.shouldSleep();
	}

	@Override
	public Level plkLevel()
	{
		return this.level();
	}

	/**
	 * Besides storing the goal, it points the build manager at a block or structure: the land
	 * marker for CAMPFIRE, a crafting table for CRAFTING_TABLE, and for HUT the race's lowercased
	 * string plus _hut and buildType, such as plains_hut0 for a race printing as PLAINS. Other
	 * goals only store the value.
	 */
	@Deprecated
	public void setBuildingGoal(BuilderGoal goal)
	{
		this.buildingGoal = goal;

		if (goal == BuilderGoal.CAMPFIRE)
		{
			this.buildManager.setBuildingBlock(this.getLandMarker());
		}
		else if (goal == BuilderGoal.CRAFTING_TABLE)
		{
			this.buildManager.setBuildingBlock(Blocks.CRAFTING_TABLE);
		}
		else if (goal == BuilderGoal.HUT)
		{
			this.buildManager.setWantedStructure(this.race().toString().toLowerCase(Locale.US) + "_hut" + this.buildType);
		}
	}

	@Override
	public BuildingTask getBuildingTask()
	{
		return this.getAI().buildTask;
	}

	/**
	 * A starving character cannot start sprinting; any request that fails turns sprinting off.
	 */
	public void sprint(boolean b)
	{
		if (b && !this.isStarving())
			this.setSprinting(b);
		else
			this.setSprinting(false);
	}

	/**
	 * A jump costs 0.2 exhaustion while sprinting and 0.05 otherwise.
	 */
	public void jump()
	{
		this.jumpFromGround();
		if (this.isSprinting())
		{
			this.addExhaustion(0.2F);
		}
		else
		{
			this.addExhaustion(0.05F);
		}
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

	@Override
	public Item getWantedCraftingItem()
	{
		return this.wantsToCraftItem;
	}

	@Override
	public Block getWantedBuildingBlock()
	{
		return this.buildManager.getBuildingBlock();
	}

	public void setWantedCraftingItem(Item item)
	{
		this.wantsToCraftItem = item;
	}

	public void setHungerLevel(int i)
	{
		this.foodLevel = i;
	}

	public void setLastHungerLevel(int i)
	{
		this.lastFoodLevel = i;
	}

	public void setSaturationLevel(float f)
	{
		this.saturationLevel = f;
	}

	public void setExhaustionLevel(float f)
	{
		this.exhaustionLevel = f;
	}

	/**
	 * Capped at 40, so long trips cannot build up more than ten food-or-saturation steps.
	 */
	public void addExhaustion(float f)
	{
		this.exhaustionLevel = Math.min(this.exhaustionLevel + f, 40.F);
	}

	/**
	 * Server only. Each call puts the chosen food in the main hand; every 4th call is a bite that
	 * sends the eating event and sound and counts one bite. Called every tick, it bites on calls
	 * 4, 8 and so on up to 28, and on call 29 the seventh bite is complete, so the food is applied
	 * and one item of that type is removed.
	 */
	public void eatTick()
	{
		if(this.level().isClientSide())
		{
			return;
		}
		ItemStack food;
		food = this.getFoodItemsInInventory(this.isStarving());
		// Reference comparison works because getFoodItemsInInventory returns the ItemStack.EMPTY
		// constant when it finds nothing.
		if (food != ItemStack.EMPTY)
		{
			this.setItemSlot(EquipmentSlot.MAINHAND, food);
			float finishEat = 7.0F;

			if (this.eatCount >= finishEat)
			{
				this.eatFood(food);
				this.getInventory().removeItemType(food.getItem(), 1);
				this.gameEvent(GameEvent.EAT);
				this.eatCount = 0;
				this.eating = false;
			}
			else
			{
				if (this.eatTimer + 1 >= 4)
				{
					this.eating = true;
					this.plkLevel().broadcastEntityEvent(this, (byte) 64);
					this.playSound(SoundEvents.GENERIC_EAT.get(), this.getVoicePitch() + 0.5F * this.random.nextInt(2), (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
					this.eatCount += 1;
					this.eatTimer = 0;
				}
				else
					this.eatTimer += 1;
			}
		}
	}

	/**
	 * Nothing happens unless the inventory can take the item. For items thrown by a player, the
	 * first matching need (building block, craft target, item being crafted, wanted mining drop,
	 * wanted ingredient) grants count / 2 + 1 relation points, so 16 wanted blocks give 9 points.
	 * An adult RoamerEntity, not in love, with that player at maximum relation falls in love for
	 * 1200 ticks when a non-baby player gives food or treasure.
	 */
	@Override
	public void pickUpItem(ServerLevel level, ItemEntity itement)
	{
		if (this.getInventory().canAddItem(itement.getItem()))
		{
			Entity ent = itement.getOwner();
			if (ent instanceof Player)
			{
				ItemStack stack = itement.getItem();
				if (this.getWantedBuildingBlock() != null && stack.is(this.getWantedBuildingBlock().asItem()))
				{
					this.addRelationPoints((Player) ent, stack.getCount() / 2 + 1);
				}
				else if (this.wantsToCraftItem != null && stack.is(this.wantsToCraftItem))
				{
					this.addRelationPoints((Player) ent, stack.getCount() / 2 + 1);
				}
				else if (this.craftingManager.getCraftingItem() != null && stack.is(this.craftingManager.getCraftingItem()))
				{
					this.addRelationPoints((Player) ent, stack.getCount() / 2 + 1);
				}
				else if (this.wantsToMine != null && stack.is(this.wantsToMine))
				{
					this.addRelationPoints((Player) ent, stack.getCount() / 2 + 1);
				}
				else if (this.craftingManager.getWantedIngredient() != null && this.craftingManager.getWantedIngredient().test(stack))
				{
					this.addRelationPoints((Player) ent, stack.getCount() / 2 + 1);
				}

				if (!this.isInLove() && this.getAge() == 0)
				{
					if (this instanceof RoamerEntity)
					{
						if (this.getRelationship((Player) ent) >= RoamersMod.CONFIG.maxRelationStatus)
						{
							if (this.isEdibleItem(itement.getItem()) || itement.getItem().is(TREASURES))
							{
								if (!((Player) ent).isBaby())
								{
									this.setMood(Mood.IN_LOVE, 1200);
								}
							}
						}
					}
				}
			}
			super.pickUpItem(level, itement);
		}
	}

	/**
	 * Items without a FOOD component are ignored.
	 */
	public void eatFood(ItemStack itemstack)
	{
		FoodProperties foodprop;
		if (itemstack.get(DataComponents.FOOD) != null)
		{
			foodprop = itemstack.get(DataComponents.FOOD);
			if (foodprop != null)
				this.eatFood(foodprop.nutrition(), foodprop.saturation());
		}
	}

	public void eatFood(int i, float f)
	{
		// Food is capped at 20, and saturation never exceeds the new food level. f is the food's
		// saturation, already nutrition x modifier x 2: food 15 eating bread (nutrition 5,
		// saturation 6) gives food 20 and +6 saturation, capped at 20.
		this.foodLevel = Math.min(i + this.foodLevel, 20);
		this.saturationLevel = Math.min(this.saturationLevel + f, this.foodLevel);
		this.playSound(SoundEvents.PLAYER_BURP, 0.5F, this.getVoicePitch() - 0.1F + this.random.nextFloat() * 0.1F);
	}

	/**
	 * True when any edible item is not raw, meaning rawFoodCheck finds no recipe for it.
	 */
	public boolean hasFood()
	{
		return this.hasItemsInInventory(itm -> isEdibleItem(itm) && rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), (ServerLevel) this.level()).isEmpty());
	}

	public boolean hasRawFood()
	{
		return this.hasItemsInInventory(this::isRawFood);
	}

	/**
	 * Raw means edible and accepted as input by rawFoodCheck.
	 */
	public boolean isRawFood(ItemStack itm)
	{
		return this.isEdibleItem(itm) && this.rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), (ServerLevel) this.level()).isPresent();
	}

	/**
	 * Appearance record: race, a left and right eye color, hair and skin colors as decimal RGB
	 * ints, a hair style number, optional custom clothing, and albino and heterochromia flags.
	 * Heterochromia is never saved; the constructors recompute it from the two eye entries.
	 */
	public static class Genetics
	{
		protected final Race race;
		protected int[] eyeColors;
		protected int hairColor;
		protected int skinColor;
		protected int hairStyleNumber;
		protected String customClothing = null;
		protected boolean albino;
		protected boolean heterochromia;
		/**
		 * NBT keys; all but GENES live inside the Genes compound written by saveToNBT.
		 */
		public static final String GENES = "Genes";
		public static final String RACE = "Race";
		public static final String ALBINO = "Albino";
		public static final String EYE_COLORS = "EyeColors";
		public static final String HAIR_COLOR = "HairColor";
		public static final String SKIN_COLOR = "SkinColor";
		public static final String HAIR_STYLE = "HairStyle";
		public static final String CLOTHING = "Clothing";

		/**
		 * Race defaults without randomness; the eye array is the enum's own array, not a copy.
		 */
		public Genetics(Race race)
		{
			this.race = race;
			DefaultGenetics defaultGenetics = DefaultGenetics.findDefaultGenetics(race);

			this.eyeColors = defaultGenetics.getEyeColor();
			this.hairColor = defaultGenetics.getHairColor();
			this.skinColor = defaultGenetics.getSkinColor();
			this.hairStyleNumber = defaultGenetics.getHairStyle();
			this.albino = false;
			this.heterochromia = false;
		}

		/**
		 * Used for offspring: a 1 in 100 roll (nextInt(100) == 0) makes the child albino,
		 * replacing the given eyes and hair with the albino eye and snowy white hair, while skin
		 * and style are kept.
		 */
		public Genetics(PlayerLikeCharacter character, int[] eyeColors, int hairColor, int skinColor, int hairStyle)
		{
			if (character.getRandom().nextInt(100) == 0)
				this.albino = true;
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
		 * eyeColors needs at least two entries, because index 1 is read to derive heterochromia.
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
		 * With a 1 in 30 roll the child gets one eye from each parent, in either arrangement.
		 * Otherwise it gets one parent's eye pair (a quarter each) or a matching pair drawn from
		 * one parent's race pool (a quarter each). Hair follows the same four-way split, the hair
		 * style comes from the parent of the child's sex, and the constructor can still turn the
		 * result albino.
		 */
		public static Genetics createFromBreeding(Genetics momGenes, Genetics dadGenes, PlayerLikeCharacter offspring)
		{
			RandomSource offspringRandom = offspring.getRandom();
			DefaultVariations momVariants = DefaultVariations.findRace(momGenes.race);
			DefaultVariations dadVariants = DefaultVariations.findRace(dadGenes.race);
			int momVariantEyes = momVariants.getEyeColor();
			int dadVariantEyes = dadVariants.getEyeColor();

			boolean heterochromia = offspringRandom.nextInt(30) == 0;
			int[] eyes = heterochromia ? (offspringRandom.nextBoolean() ? new int[]{momGenes.eyeColors[0], dadGenes.eyeColors[1]} : new int[]{dadGenes.eyeColors[0], momGenes.eyeColors[1]}) :
				offspringRandom.nextBoolean() ? (offspringRandom.nextBoolean() ? momGenes.eyeColors : dadGenes.eyeColors) : offspringRandom.nextBoolean() ? new int[]{momVariantEyes, momVariantEyes} : new int[]{dadVariantEyes, dadVariantEyes};
			int haircolor = offspringRandom.nextBoolean() ? (offspringRandom.nextBoolean() ? momGenes.getHairColor() : dadGenes.getHairColor()) : offspringRandom.nextBoolean() ? momVariants.getHairColor() : dadVariants.getHairColor();
			// Skin is interpolated channel by channel between the parents with a random factor.
			int skinColor = ARGB.lerp(offspringRandom.nextFloat(), momGenes.skinColor, dadGenes.skinColor);
			int hairStyle = offspring.isMale() ? dadGenes.hairStyleNumber : momGenes.hairStyleNumber;

			return new Genetics(offspring, eyes, haircolor, skinColor, hairStyle);
		}

		/**
		 * A parent whose eyes map to different EyeColors passes both on in either order. Otherwise
		 * a 1 in 30 roll pairs one parent eye with a race eye; failing that, the child gets a
		 * matching race pair or the parent's pair, half and half. Hair is a race pick or the
		 * parent's, skin is lerped from the parent's toward the race default, and the style is
		 * inherited.
		 */
		public static Genetics createPlayerDescendantGenes(Genetics parentGenes, Race race, PlayerDescendant offspring)
		{
			DefaultVariations defaultGenes = DefaultVariations.findRace(race);
			RandomSource offspringRandom = offspring.getRandom();
			EyeColors eye0 = EyeColors.getEyeColor(parentGenes.eyeColors[0]);
			EyeColors eye1 = EyeColors.getEyeColor(parentGenes.eyeColors[1]);
			boolean heterochromia = eye0 != eye1 || offspringRandom.nextInt(30) == 0;
			int defaultEyes = defaultGenes.getEyeColor();
			int[] offspringEyes = heterochromia ? (eye0 != eye1 ? (offspringRandom.nextBoolean() ? new int[]{parentGenes.eyeColors[0], parentGenes.eyeColors[1]} : new int[]{parentGenes.eyeColors[1], parentGenes.eyeColors[0]})
				: (offspringRandom.nextBoolean() ? new int[]{defaultEyes, parentGenes.eyeColors[0]} : new int[]{parentGenes.eyeColors[1], defaultEyes})) : offspringRandom.nextBoolean() ? new int[]{defaultEyes, defaultEyes} : parentGenes.eyeColors;

			int offspringHair = offspringRandom.nextBoolean() ? defaultGenes.getHairColor() : parentGenes.hairColor;
			int offspringSkin = ARGB.lerp(offspringRandom.nextFloat(), parentGenes.skinColor, defaultGenes.defaultGenes.skincolor);
			int offspringStyle = parentGenes.hairStyleNumber;

			return new Genetics(offspring, offspringEyes, offspringHair, offspringSkin, offspringStyle);
		}

		/**
		 * The constructor recomputes heterochromia, clothing is copied over, and the eye array is
		 * shared with the source.
		 */
		public static Genetics copy(Genetics genetics)
		{
			Genetics genes = new Genetics(genetics.race, genetics.albino, genetics.eyeColors, genetics.hairColor, genetics.skinColor, genetics.hairStyleNumber);
			if (genetics.customClothing != null)
			{
				genes.customClothing = genetics.customClothing;
			}
			return genes;
		}

		public void saveToNBT(CompoundTag tag)
		{
			tag.put(GENES, save());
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
			{
				genes.putString(CLOTHING, this.customClothing);
			}
			return genes;
		}

		public static Genetics loadFromNBTOrDefault(PlayerLikeCharacter character, CompoundTag tag)
		{
			Genetics genetics = loadFromNBT(tag);
			return genetics == null ? new Genetics(character.getRace()) : genetics;
		}

		/**
		 * Race.valueOf throws IllegalArgumentException for a race name that is not a constant, and
		 * too few eye entries fail in the constructor.
		 */
		public static Genetics loadFromTag(CompoundTag genes)
		{
			Genetics genetics = new Genetics(Race.valueOf(genes.getString(RACE)), genes.getBoolean(ALBINO), genes.getIntArray(EYE_COLORS), genes.getInt(HAIR_COLOR), genes.getInt(SKIN_COLOR), genes.getInt(HAIR_STYLE));
			if (genes.contains(CLOTHING))
			{
				genetics.customClothing = genes.getString(CLOTHING);
			}

			return genetics;
		}

		/**
		 * Returns null without a Genes compound, so callers pick their own fallback, as
		 * loadFromNBTOrDefault and readAdditionalSaveData do.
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
		 * Splits a packed RGB int into three channels taken from bits 16 to 23, 8 to 15 and 0 to
		 * 7, each scaled to 0..1; a channel of 51 becomes 0.2 and 255 becomes 1.0.
		 */
		public static float[] getTextureColors(int decimal)
		{
			int i = (decimal & 16711680) >> 16;
			int j = (decimal & '\uff00') >> 8;
			int k = (decimal & 255) >> 0;

			return new float[]{i / 255F, j / 255F, k / 255F};
		}

		/**
		 * Fixed base appearance per race: a matching eye pair, hair, skin and a hair style number;
		 * DefaultVariations adds randomized eyes and hair on top.
		 */
		public enum DefaultGenetics
		{
			CELTIC(Race.PLAINS, new int[]{EyeColors.DARK_GREEN.getDecimalColor(), EyeColors.DARK_GREEN.getDecimalColor()}, HairColors.PLAINS_RED.getDecimalColor(), SkinColors.PEACHY_WHITE.getDecimalColor(), 0),
			SAVANIC(Race.SAVANNA, new int[]{EyeColors.HAZEL.getDecimalColor(), EyeColors.HAZEL.getDecimalColor()}, HairColors.BROWN.getDecimalColor(), SkinColors.TAN_WHITE.getDecimalColor(), 0),
			NORDIC(Race.TAIGA, new int[]{EyeColors.LIGHT_BLUE.getDecimalColor(), EyeColors.LIGHT_BLUE.getDecimalColor()}, HairColors.BLONDE.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 0),
			DESERTIC(Race.DESERT, new int[]{EyeColors.BLACK.getDecimalColor(), EyeColors.BLACK.getDecimalColor()}, HairColors.DARK_BROWN.getDecimalColor(), SkinColors.DARK_BROWN.getDecimalColor(), 3),
			MESANIC(Race.BADLANDS, new int[]{EyeColors.RUSTIC.getDecimalColor(), EyeColors.RUSTIC.getDecimalColor()}, HairColors.DUSTY_BLONDE.getDecimalColor(), SkinColors.BROWN.getDecimalColor(), 2),
			JUNGESE(Race.JUNGLE, new int[]{EyeColors.BLACK.getDecimalColor(), EyeColors.BLACK.getDecimalColor()}, HairColors.BLACK.getDecimalColor(), SkinColors.TAN.getDecimalColor(), 1),
			CHERRESE(Race.CHERRY, new int[]{EyeColors.BROWN.getDecimalColor(), EyeColors.BROWN.getDecimalColor()}, HairColors.BLACK.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 1),
			ESKIMO(Race.ARTIC, new int[]{EyeColors.DARK_BLUE.getDecimalColor(), EyeColors.DARK_BLUE.getDecimalColor()}, HairColors.BLACK.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 0),
			CAVER(Race.CAVE, new int[]{EyeColors.ALBINO.getDecimalColor(), EyeColors.ALBINO.getDecimalColor()}, HairColors.SNOWY_WHITE.getDecimalColor(), SkinColors.LIGHT_WHITE.getDecimalColor(), 1);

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
			 * Races not listed, null included, fall back to CELTIC.
			 */
			static DefaultGenetics findDefaultGenetics(Race race)
			{
				if (race == Race.PLAINS)
				{
					return CELTIC;
				}
				else if (race == Race.SAVANNA)
				{
					return SAVANIC;
				}
				else if (race == Race.TAIGA)
				{
					return NORDIC;
				}
				else if (race == Race.DESERT)
				{
					return DESERTIC;
				}
				else if (race == Race.BADLANDS)
				{
					return MESANIC;
				}
				else if (race == Race.JUNGLE)
				{
					return JUNGESE;
				}
				else if (race == Race.CHERRY)
				{
					return CHERRESE;
				}
				else if (race == Race.ARTIC)
				{
					return ESKIMO;
				}
				else if (race == Race.CAVE)
				{
					return CAVER;
				}
				else
				{
					return CELTIC;
				}
			}
		}

		/**
		 * Per-race pools of eye and hair colors; skin and hair style always come from the linked
		 * DefaultGenetics.
		 */
		public enum DefaultVariations
		{
			CELTIC_GENES(DefaultGenetics.CELTIC, new EyeColors[]{EyeColors.DARK_GREEN, EyeColors.LIGHT_GREEN, EyeColors.LIGHT_BLUE, EyeColors.PERIWINKLE}, new HairColors[]{HairColors.PLAINS_RED, HairColors.BERRY_BLONDE, HairColors.BROWN}),
			SAVANIC_GENES(DefaultGenetics.SAVANIC, new EyeColors[]{EyeColors.HAZEL, EyeColors.BROWN, EyeColors.AMBER}, new HairColors[]{HairColors.BROWN, HairColors.AUBURN, HairColors.DARK_BROWN}),
			NORDIC_GENES(DefaultGenetics.NORDIC, new EyeColors[]{EyeColors.LIGHT_BLUE, EyeColors.DARK_BLUE, EyeColors.PERIWINKLE}, new HairColors[]{HairColors.BLONDE, HairColors.RICH_BLONDE, HairColors.BERRY_BLONDE, HairColors.SNOWY_WHITE}),
			DESERTIC_GENES(DefaultGenetics.DESERTIC, new EyeColors[]{EyeColors.BLACK, EyeColors.BROWN, EyeColors.VELVET}, new HairColors[]{HairColors.DARK_BROWN, HairColors.BLACK, HairColors.DARK_VELVET}),
			MESANIC_GENES(DefaultGenetics.MESANIC, new EyeColors[]{EyeColors.BROWN, EyeColors.VELVET, EyeColors.AMBER}, new HairColors[]{HairColors.DUSTY_BLONDE, HairColors.DARK_VELVET, HairColors.DARK_BROWN}),
			JUNGESE_GENES(DefaultGenetics.JUNGESE, new EyeColors[]{EyeColors.BLACK, EyeColors.BROWN}, new HairColors[]{HairColors.BLACK, HairColors.DARK_BROWN}),
			CHERRESE_GENES(DefaultGenetics.CHERRESE, new EyeColors[]{EyeColors.BROWN, EyeColors.AMBER, EyeColors.VELVET}, new HairColors[]{HairColors.BLACK, HairColors.AUBURN, HairColors.BROWN}),
			ESKIMO_GENES(DefaultGenetics.ESKIMO, new EyeColors[]{EyeColors.LIGHT_BLUE, EyeColors.DARK_BLUE, EyeColors.PERIWINKLE}, new HairColors[]{HairColors.BLACK, HairColors.DARK_BROWN}),
			CAVER_GENES(DefaultGenetics.CAVER, new EyeColors[]{EyeColors.ALBINO}, new HairColors[]{HairColors.SNOWY_WHITE});

			private final DefaultGenetics defaultGenes;
			private final EyeColors[] eyeColors;
			private final HairColors[] hairColors;

			DefaultVariations(DefaultGenetics genetics, EyeColors[] eyes, HairColors[] hair)
			{
				this.defaultGenes = genetics;
				this.eyeColors = eyes;
				this.hairColors = hair;
			}

			/**
			 * Draws uniformly from the pool with a fresh RandomSource, independent of any entity's
			 * random; a one-entry pool such as CAVER's always gives the same color.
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
			 * Both eyes come from a single draw, so shuffled genes are never heterochromic, and
			 * they are never albino.
			 */
			public static Genetics shuffle(DefaultVariations variations)
			{
				int skinColors = variations.defaultGenes.skincolor;
				int eyecolor = variations.getEyeColor();
				return new Genetics(variations.defaultGenes.race, false, new int[]{eyecolor, eyecolor}, variations.getHairColor(), skinColors, variations.defaultGenes.hairstyle);
			}

			/**
			 * PLAINS and every unlisted race map to CELTIC_GENES; a null race throws
			 * NullPointerException, as a switch on a null enum does.
			 */
			public static DefaultVariations findRace(Race race)
			{
				switch (race)
				{
					case SAVANNA:
						return SAVANIC_GENES;
					case TAIGA:
						return NORDIC_GENES;
					case DESERT:
						return DESERTIC_GENES;
					case BADLANDS:
						return MESANIC_GENES;
					case JUNGLE:
						return JUNGESE_GENES;
					case ARTIC:
						return ESKIMO_GENES;
					case CHERRY:
						return CHERRESE_GENES;
					case CAVE:
						return CAVER_GENES;
					default:
						return CELTIC_GENES;
				}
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
		 * Maps each stored int back to its color enum's name for display, and prints the clothing,
		 * which can be null.
		 */
		@Override
		public String toString()
		{
			String race = this.race.name();
			String skin = SkinColors.getSkinColor(this.skinColor).name();
			String eye0 = EyeColors.getEyeColor(this.eyeColors[0]).name();
			String eye1 = EyeColors.getEyeColor(this.eyeColors[1]).name();
			String hair = HairColors.getHairColor(this.hairColor).name();
			return "[Race: " + race + ", Skin: " + skin + ", Eyes:[" + eye0 + ", " + eye1 + "], Hair: " + hair + ", HairStyle: " + this.hairStyleNumber + ", Clothes: " + this.customClothing + "]";
		}
	}
}
