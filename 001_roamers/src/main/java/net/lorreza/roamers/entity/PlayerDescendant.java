package net.lorreza.roamers.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.lorreza.roamers.NameGenerator;
import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.ai.PlayerLikeAI;
import net.lorreza.roamers.entity.ai.building.DescendantLand;
import net.lorreza.roamers.entity.ai.building.Land;
import net.lorreza.roamers.entity.ai.goals.CookFoodGoal;
import net.lorreza.roamers.entity.ai.goals.DefendFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.FollowPlayerGoal;
import net.lorreza.roamers.entity.ai.goals.GiveToFriendsGoal;
import net.lorreza.roamers.entity.ai.goals.InteractWithFurnaceGoal;
import net.lorreza.roamers.entity.ai.goals.MountVehicleWithPlayerGoal;
import net.lorreza.roamers.entity.ai.goals.PickUpItemGoal;
import net.lorreza.roamers.entity.ai.goals.PlaceTorchGoal;
import net.lorreza.roamers.entity.ai.goals.PlantSaplingGoal;
import net.lorreza.roamers.entity.ai.goals.PlayerLikeMeleeGoal;
import net.lorreza.roamers.entity.ai.goals.SleepGoal;
import net.lorreza.roamers.entity.ai.tasks.DescendantBuildingTask;
import net.lorreza.roamers.entity.inventory.CharacterInventory;
import net.lorreza.roamers.gui.CharacterInventoryMenu;
import net.lorreza.roamers.item.LandAssigningItem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The child of a player and a roamer. It follows its parent player while its chore is FOLLOW and
 * otherwise works on the land the parent assigns with the land assignment item. Its 33-slot
 * inventory holds armor in slots 0-3 and the main-hand item in slot 4, which the parent sets
 * through the inventory screen.
 */
public class PlayerDescendant extends PlayerLikeCharacter
{
	protected static final EntityDataAccessor<Optional<UUID>> PARENT_UUID = SynchedEntityData.defineId(PlayerDescendant.class,
		EntityDataSerializers.OPTIONAL_UUID);
	protected static final EntityDataAccessor<Integer> CLOTHING_COLOR = SynchedEntityData.defineId(PlayerDescendant.class,
		EntityDataSerializers.INT);

	/**
	 * FOLLOW keeps the descendant with its parent; NONE leaves it to its own work on its land.
	 */
	public enum AssignedChore {
		NONE,
		FOLLOW
	}

	public AssignedChore currentChore = AssignedChore.NONE;
	protected PlayerLikeAI AI;

	public PlayerDescendant(EntityType<? extends PlayerDescendant> type, Level world)
	{
		super(type, world);
		this.inventory = new CharacterInventory(this);
		this.AI = new PlayerLikeAI(this)
		{
			private final PlayerDescendant descendant = PlayerDescendant.this;

			@Override
			public void initGoals()
			{
				super.initGoals();
				// Descendants build their base and child shelter, not a roamer homestead.
				buildTask = new DescendantBuildingTask(descendant);
			}

			@Override
			public void postInit()
			{
				this.currentBrain = descendant.isBaby() ? BABY_BRAIN : BRAIN;
				// Following and riding along come first: the idle state's goals share this
				// selector at priorities 0 to 3 and would cut them short.
				coreGoals = new ObjectArrayList<Goal>(List.of(
						new FollowPlayerGoal(descendant, 10.0F, 2.0F),
						new MountVehicleWithPlayerGoal(descendant),
						new PickUpItemGoal(descendant, 0.9),
						new PlayerLikeMeleeGoal(descendant, 1.0D, true),
						new HurtByTargetGoal(descendant),
						new DefendFriendsGoal(descendant),
						new SleepGoal(descendant),
						new FloatGoal(descendant),
						playGoal,
						new GiveToFriendsGoal(descendant),
						doorGoal,
						new CookFoodGoal(descendant, 0.9D, 10),
						new InteractWithFurnaceGoal(descendant),
						new PlaceTorchGoal(descendant),
						new PlantSaplingGoal(descendant)));
				overrideBrainState(currentBrain, PlayerLikeAI.State.CORE, coreGoals);
				super.postInit();
			}
		};
		this.xpReward = 0;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder)
	{
		super.defineSynchedData(builder);
		builder.define(PARENT_UUID, Optional.empty());
		builder.define(CLOTHING_COLOR, DyeColor.WHITE.getId());
	}

	@Override
	public PlayerLikeAI getAI()
	{
		return this.AI;
	}

	@Override
	public CharacterInventory getInventory()
	{
		return (CharacterInventory) this.inventory;
	}

	/**
	 * Never null: a descendant without land gets an unassigned one, centred on
	 * DescendantLand.EMPTY_POSITION until the parent assigns a sign.
	 */
	@Override
	public DescendantLand getLand()
	{
		if (this.land == null)
			this.land = this.createLand(null, false);
		return (DescendantLand) this.land;
	}

	@Override
	public Land createLand(@Nullable CompoundTag tag, boolean legacy)
	{
		if (legacy)
			return super.createLand(null, true);
		if (tag != null)
			return DescendantLand.fromNBT(this, tag);
		return new DescendantLand(this, DescendantLand.EMPTY_POSITION);
	}

	/**
	 * Home is the assigned land; before that the descendant has none.
	 */
	@Nullable
	@Override
	public BlockPos getHomePos()
	{
		return this.getLand().hasValidLandPos() ? this.getLand().center : null;
	}

	/**
	 * Descendants build only on land their parent assigned, and babies build their child shelter.
	 */
	@Override
	public boolean canBuild()
	{
		return this.plkLevel().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING) && RoamersMod.CONFIG.allowDescendantBuilding && this.getLand().hasValidLandPos();
	}

	/**
	 * Babies clear their land too (MineTask gives them the plain range), so the child shelter,
	 * which waits for cleared land, gets built.
	 */
	@Override
	public boolean canMine()
	{
		return this.plkLevel().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING) && RoamersMod.CONFIG.allowMining;
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor slevel, DifficultyInstance difficulty, MobSpawnType type, @Nullable SpawnGroupData data)
	{
		this.createPerson(this.blockPosition());
		this.entityData.set(CLOTHING_COLOR, DyeColor.byId(this.random.nextInt(DyeColor.values().length)).getId());
		return super.finalizeSpawn(slevel, difficulty, type, data);
	}

	@Nullable
	public UUID getParentUUID()
	{
		return this.entityData.get(PARENT_UUID).orElse(null);
	}

	public void setParentUUID(@Nullable UUID uuid)
	{
		this.entityData.set(PARENT_UUID, Optional.ofNullable(uuid));
	}

	/**
	 * The parent player, when it is in this level.
	 */
	@Nullable
	public LivingEntity getOwner()
	{
		UUID uuid = this.getParentUUID();
		return uuid == null ? null : this.level().getPlayerByUUID(uuid);
	}

	public DyeColor getClothingColor()
	{
		return DyeColor.byId(this.entityData.get(CLOTHING_COLOR));
	}

	public void chooseName(Player player)
	{
		if (RoamersMod.CONFIG.allowNames)
		{
			String name = new NameGenerator().createDescendantName(this, player);
			if (name != null)
				this.setCustomName(Component.literal(name));
		}
	}

	/**
	 * Runs on every inventory change. A work tool (pickaxe, axe, shovel, hoe) in the main-hand slot
	 * sets the descendant to its own work; anything else, or nothing, makes it follow its parent.
	 */
	public void assignChore()
	{
		if (!RoamersMod.CONFIG.allowDescendantChores)
			return;
		ItemStack hand = this.getInventory().getItem(4);
		boolean tool = hand.is(PICKAXES) || hand.is(AXES) || hand.is(SHOVELS) || hand.is(HOES);
		this.currentChore = tool ? AssignedChore.NONE : AssignedChore.FOLLOW;
	}

	/**
	 * Working means following a chore other than NONE or being busy with an activity.
	 */
	public boolean isWorking()
	{
		return this.currentChore != AssignedChore.NONE || this.getCurrentActivity() != Activity.IDLE;
	}

	public boolean hatesParent()
	{
		return this.getOwner() instanceof Player parent && this.isEnemy(parent);
	}

	/**
	 * A descendant that hates its parent turns on it only when hot-headed or angry.
	 */
	public boolean shouldAttackParentPlayer()
	{
		return this.hatesParent() && (this.getTrait() == Traits.HOTHEAD || this.isAngry());
	}

	/**
	 * True while the parent is in creative mode and creative flight is allowed for descendants.
	 */
	public boolean isCreative()
	{
		return RoamersMod.CONFIG.doDescendantCreativeModeFlight && this.getOwner() instanceof Player parent && parent.isCreative();
	}

	@Override
	public void aiStep()
	{
		// Creative descendants fly: gravity does not pull them down.
		this.setNoGravity(this.isCreative());
		super.aiStep();
	}

	@Override
	public boolean hurt(DamageSource damageSource, float amount)
	{
		if (this.isCreative())
			return false;
		return super.hurt(damageSource, amount);
	}

	@Override
	public void setAge(int age)
	{
		// With descendantForeverBaby a baby never reaches adulthood.
		super.setAge(RoamersMod.CONFIG.descendantForeverBaby && this.isBaby() ? Math.min(age, -1) : age);
	}

	/**
	 * The land assignment item assigns land; the parent opens the inventory; anyone else may hand
	 * over a gift.
	 */
	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand)
	{
		InteractionResult result = super.mobInteract(player, hand);
		if (result != InteractionResult.PASS)
			return result;
		ItemStack stack = player.getItemInHand(hand);
		if (stack.getItem() instanceof LandAssigningItem)
		{
			result = LandAssigningItem.assignLandToDescendant(stack, player, this);
			if (result != InteractionResult.PASS)
				return result;
		}
		if (player == this.getOwner())
		{
			if (!this.level().isClientSide)
				player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new CharacterInventoryMenu(id, inventory, this), this.getName()),
					buf -> buf.writeVarInt(this.getId()));
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}
		return this.giveFood(player, hand);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag)
	{
		super.addAdditionalSaveData(tag);
		if (this.getParentUUID() != null)
			tag.putUUID("ParentUUID", this.getParentUUID());
		tag.putString("Chore", this.currentChore.name());
		tag.putInt("ClothingColor", this.entityData.get(CLOTHING_COLOR));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag)
	{
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("ParentUUID"))
			this.setParentUUID(tag.getUUID("ParentUUID"));
		if (tag.contains("Chore"))
			this.currentChore = AssignedChore.valueOf(tag.getString("Chore"));
		if (tag.contains("ClothingColor"))
			this.entityData.set(CLOTHING_COLOR, tag.getInt("ClothingColor"));
	}

	public static void init()
	{
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3D);
		builder = builder.add(Attributes.MAX_HEALTH, 20);
		builder = builder.add(Attributes.ARMOR, 0.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 1);
		builder = builder.add(Attributes.FOLLOW_RANGE, 20);
		return builder;
	}
}
