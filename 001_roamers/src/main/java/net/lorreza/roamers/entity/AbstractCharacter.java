/*
 * Defines a base mob for wandering villager-like characters that carry a 27-slot inventory, keep
 * per-player relationship scores and cycle through timed moods. Gender, race and trait live in
 * synced entity data so clients can read them, while mood, home, relationships and children are
 * plain fields written to and read back from NBT in the save hooks. Each tick aiStep counts the
 * mood down, resets it to neutral when it expires, broadcasts mood particle events every 20 ticks
 * and records the last game time the character moved, which isIdle compares against. Gifts, thrown
 * items and player damage adjust relationship points, and each change is broadcast as an entity
 * event that handleEntityEvent turns into particles on the client.
 */
package net.lorreza.roamers.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.inventory.RoamerInventory;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class AbstractCharacter extends AgeableMob implements InventoryCarrier {
    /**
     * Game ticks without horizontal movement before isIdle reports true; at 20 ticks per second,
     * 600 is thirty seconds.
     */
    protected long IDLE_CHECK_INTERVAL = 600L;
    /**
     * Backing store for getInventory, so all inventory helpers below scan these 27 slots in slot
     * order.
     */
    protected RoamerInventory inventory = new RoamerInventory(27);

	public static final double DEPRESSED_MOVEMENT_SPEED = 0.5D;


    /**
     * Cached campfire-recipe lookup; isEdibleItem counts a food as edible when this finds a recipe
     * for it, even if the food has harmful effects.
     */
    public static final RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> rawFoodCheck = 
		RecipeManager.createCheck(RecipeType.CAMPFIRE_COOKING);
    public static TagKey TREASURES = TagKey.create(Registries.ITEM, ResourceLocation.tryBuild("roamers", "treasure_items"));
    public static TagKey PLANTABLES = TagKey.create(Registries.ITEM, ResourceLocation.tryBuild("roamers", "plantable_items"));

    public static TagKey UNDESIRED = TagKey.create(Registries.ITEM, ResourceLocation.tryBuild("roamers", "unwanted_items"));

    /**
     * Tool tiers ordered from netherite down to wood.
     */
    public static final List<Tier> TOOL_TIERS = List.of(Tiers.NETHERITE, Tiers.DIAMOND, Tiers.IRON, Tiers.STONE, Tiers.GOLD, Tiers.WOOD);
	
    /**
     * Gender, race and trait are synced to clients; race and trait are stored as enum names, so
     * getRace and getTrait parse them back with valueOf.
     */
    protected static final EntityDataAccessor<Boolean> MALE = SynchedEntityData.defineId(AbstractCharacter.class,
		EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<String> RACE = SynchedEntityData.defineId(AbstractCharacter.class,
		EntityDataSerializers.STRING);
	protected static final EntityDataAccessor<String> TRAIT = SynchedEntityData.defineId(AbstractCharacter.class,
		EntityDataSerializers.STRING);

	protected Mood currentMood = Mood.NEUTRAL;
	/**
	 * Ticks left before aiStep resets the mood to NEUTRAL.
	 */
	protected int currentMoodDuration;
	/**
	 * Countdown to the next mood particle broadcast; reset to 20 after each one.
	 */
	protected int moodParticleTick = 0;
	/**
	 * Counter raised and lowered by addMoodValue and shrinkMoodValue, and saved as "status" inside
	 * the mood tag.
	 */
	protected int moodValue;
	protected int moodCheck;

	/**
	 * UUIDs of this character's children, looked up in the world by getNearestChildByUUID.
	 */
	public List<UUID> childrenUUIDs = new ArrayList<>();
	/**
	 * Relationship points keyed by player name string rather than UUID, so a renamed player starts
	 * again from 0.
	 */
	public Map<String, Integer> relations = new HashMap<>();
	@Nullable
	protected BlockPos homePosition = null;

	@Nullable
	public ItemEntity lootToPickUp;

	/**
	 * Game time of the last tick with horizontal movement, set only on the server in aiStep.
	 */
	private long lastMoved;
	
	/**
	 * True only for items with a food component whose effects are all non-harmful, or that can be
	 * cooked on a campfire; anything without a food component is false.
	 */
	public boolean isEdibleItem(ItemStack itm) {
		FoodProperties food = itm.get(DataComponents.FOOD);
		if (food != null) {
			if (food.effects().stream().noneMatch(eff ->
				eff.effect().getEffect().get().getCategory() == MobEffectCategory.HARMFUL) ||
				rawFoodCheck.getRecipeFor(new SingleRecipeInput(itm), level()).isPresent()
			)
				return true;
		}
		return false;
	}
	/**
	 * Only answers on the server, since building loot parameters needs a ServerLevel; on the
	 * client this is always false.
	 */
	public boolean isPlantableItem(ItemStack itm) {
		Level level = level();
		if (level instanceof ServerLevel servLev) {
            if (itm.is(PLANTABLES))
	            return true;
			else if (itm.getItem() instanceof BlockItem blItem) {
				if (blItem.getBlock() instanceof CropBlock crop) {
					// Rolls the drops of the fully grown crop state with no tool, and the seed
					// counts as plantable when any of those drops is edible.
					List<ItemStack> list = crop.getStateForAge(crop.getMaxAge()).getDrops(
						new LootParams.Builder(servLev)
								.withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
								.withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
					);
					return list.stream().anyMatch(stck -> isEdibleItem(stck));
				}
			}
        }
		return false;
	}
	
	/**
	 * Example: with lastMoved at 1000, game time 1601 gives 601 > 600 and the character is idle,
	 * while game time 1600 is not; a sleeping character is never idle.
	 */
	public boolean isIdle() {
		return !this.isSleeping() && level().getGameTime() - Math.abs(this.lastMoved) > IDLE_CHECK_INTERVAL;
	}
	
	public enum Race implements StringRepresentable {
		PLAINS,
		SAVANNA,
		DESERT,
		BADLANDS,
		ARTIC,
		JUNGLE,
		TAIGA,
		CHERRY,
		CAVE;

		public String getSerializedName() {
			return this.name();
		}
	}

	public enum Traits {
		HOTHEAD,
		GREEDY,
		PASSIVE,
		STRONG,

		BRAVE,
		CAREFUL,
		FRIENDLY,
		LOYAL,

		GRUMPY,
		HEROIC;

		/**
		 * Picks one of the ten traits with equal chance.
		 */
		public static Traits shuffle(RandomSource rand) {
			List<Traits> arr = Arrays.asList(Traits.values());
			return arr.get(rand.nextInt(arr.size()));
		}
	}
	
	public enum Mood {
		HAPPY,
		IN_LOVE,
		ANGRY,
		FURIOUS,
		SAD,
		DEPRESSED,
		NEUTRAL;
	}

	/**
	 * The navigation is cast to GroundPathNavigation, so a subclass must keep a ground navigation
	 * or construction fails with a ClassCastException.
	 */
	public AbstractCharacter(EntityType<? extends AbstractCharacter> chr, Level world)
	{
		super(chr, world);
		this.setCanPickUpLoot(true);

		((GroundPathNavigation) this.getNavigation()).setCanOpenDoors(true);
		this.getNavigation().setCanFloat(true);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putBoolean("Male", isMale());

		tag.putString("Race", getRaceByName());
		tag.putString("Trait", getTraitByName());
		// Mood is written only while moods are enabled, so a save made with moods off loads back
		// with the default mood.
		if (RoamersMod.CONFIG.allowMoods) {
			CompoundTag mood = new CompoundTag();
			mood.putString("mood", getMoodByName());
			mood.putInt("time", currentMoodDuration);
			mood.putInt("status", moodValue);

			tag.put("CurrentMood", mood);
		}
		this.writeInventoryToTag(tag, level().registryAccess());

		// Home coordinates are stored as doubles and cast back to int on load.
		if (homePosition != null) {
			tag.putDouble("HomeX", homePosition.getX());
			tag.putDouble("HomeY", homePosition.getY());
			tag.putDouble("HomeZ", homePosition.getZ());
		}
		if (!relations.isEmpty()) {
			List<String> keys = List.copyOf(relations.keySet());
			CompoundTag relationsTag = new CompoundTag();
			// Each relation goes under "Player" plus its index, with the player name and score
			// inside, because the loader reads entries back by counting up that index.
			for (int i = 0; i < keys.size(); i++) {
				CompoundTag relation = new CompoundTag();
				if (keys.get(i) != null) {
					relation.putString("Name", keys.get(i));
					relation.putInt("Relation", relations.getOrDefault(keys.get(i), 0));
					relationsTag.put("Player" + i, relation);
				}
			}
			tag.put("Relationships", relationsTag);
		}
		if (!childrenUUIDs.isEmpty()) {
			CompoundTag childrenTag = new CompoundTag();
			for (int i = 0; i < childrenUUIDs.size(); i++)
				childrenTag.putUUID("Child" + i, childrenUUIDs.get(i));
			tag.put("Children", childrenTag);
		}
		super.addAdditionalSaveData(tag);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);

		// Each synced value is applied only when its key is present, so older saves keep the
		// defaults from defineSynchedData; a stored race or trait name that matches no constant
		// makes valueOf throw.
		if (tag.get("Male") != null) {
			setMale(tag.getBoolean("Male"));
		}
		if (tag.get("Race") != null) {
			setRace(Race.valueOf(tag.getString("Race")));
		}
		if (tag.get("Trait") != null) {
			setTrait(Traits.valueOf(tag.getString("Trait")));
		}
		if (tag.contains("CurrentMood")) {
			CompoundTag mood = tag.getCompound("CurrentMood");
			// setMood ignores the stored mood while moods are disabled, but moodValue is still
			// restored, defaulting to 0 when "status" is absent.
			setMood(Mood.valueOf(mood.getString("mood")), mood.getInt("time"));
			moodValue = mood.contains("status") ? mood.getInt("status") : 0;
		}
		readInventoryFromTag(tag, level().registryAccess());

		if (tag.contains("HomeX")) {
			homePosition = new BlockPos((int) tag.getDouble("HomeX"), (int) tag.getDouble("HomeY"),
				(int) tag.getDouble("HomeZ"));
		}
		if (tag.contains("Relationships")) {
			CompoundTag relationships = tag.getCompound("Relationships");
			// Reads "Player0", "Player1" and so on up to the number of stored entries, which
			// matches how addAdditionalSaveData numbers them.
			for (int i = 0; i < relationships.size(); i++) {
				CompoundTag relation = relationships.getCompound("Player" + i);
				relations.put(relation.getString("Name"), relation.getInt("Relation"));
			}
		}
		if (tag.contains("Children")) {
			CompoundTag childrenTag = tag.getCompound("Children");
			for (int i = 0; i < childrenTag.size(); i++)
				childrenUUIDs.add(childrenTag.getUUID("Child" + i));
		}
	}

	/**
	 * Only UUIDs already listed as children are searched, within 80 blocks horizontally and 50
	 * vertically; with isBaby set the first match that is still a baby is returned, otherwise the
	 * first match of any age, and null when none is loaded nearby.
	 */
	public AbstractCharacter getNearestChildByUUID(UUID uuid, boolean isBaby) {
		if (childrenUUIDs.contains(uuid)) {
			if (uuid == null)
				return null;
			List<AbstractCharacter> list = level().getEntitiesOfClass(AbstractCharacter.class,
				getBoundingBox().inflate(80D, 50D, 80D), entity -> uuid.equals(entity.getUUID()));
			if (!list.isEmpty()) {
				if (isBaby) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isBaby())
							return list.get(i);
					}
					return null;
				} else
					return list.get(0);
			}
		}
		return null;
	}

	@Override
	public void aiStep() {
		super.aiStep();

		if (--moodCheck <= 0) {
			moodCheck = 20;
		}
		this.checkMoodValue();

		// When the duration reaches 0, setDefaultMood runs on every later tick, so the mood stays
		// NEUTRAL until setMood gives it a new duration.
		if (RoamersMod.CONFIG.allowMoods) {
			if (currentMoodDuration > 0)
				currentMoodDuration -= 1;
			else
				this.setDefaultMood();

			if (RoamersMod.CONFIG.allowMoodParticles) {
				if (--moodParticleTick <= 0) {
					this.moodParticles();
					moodParticleTick = 20;
				}
			}
		}
		
		// Movement is tracked only on the server, so isIdle is meaningful only there.
		if (!level().isClientSide() && shouldUpdateIdle())
			this.lastMoved = level().getGameTime();
	}

	/**
	 * Horizontal speed squared above 1.0E-5 counts as moving; vertical motion alone such as
	 * falling or floating in place does not.
	 */
	protected boolean shouldUpdateIdle() {
		return this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5F;
	}
	
	public void checkMoodValue() {

	}

	public void addMoodValue() {
		moodValue += 1;
	}
	public void shrinkMoodValue() {
		moodValue -= 1;
	}

	public Mood getMood() {
		return this.currentMood;
	}
	public String getMoodByName() {
		return this.currentMood.name();
	}

	/**
	 * Has no effect while moods are disabled in the config, so mood and duration stay as they
	 * were.
	 */
	public void setMood(Mood mood, int duration) {
		if (RoamersMod.CONFIG.allowMoods) {
			this.currentMood = mood;
			this.currentMoodDuration = duration;
		}
	}
	public void setDefaultMood() {
		if (RoamersMod.CONFIG.allowMoods) {
			this.currentMood = Mood.NEUTRAL;
		}
	}

	public int getRelationship(Player player) {
		return relations.getOrDefault(player.getName().getString(), 0);
	}

	/**
	 * Clamps the score into the configured range; for example with a maximum of 100, a score of 98
	 * plus 5 is stored as 100.
	 */
	public void setRelationship(Player player, int value) {
		if (value > RoamersMod.CONFIG.maxRelationStatus) {
			relations.put(player.getName().getString(), RoamersMod.CONFIG.maxRelationStatus);
		} else if (value < RoamersMod.CONFIG.minRelationStatus) {
			relations.put(player.getName().getString(), RoamersMod.CONFIG.minRelationStatus);
		} else {
			relations.put(player.getName().getString(), value);
		}
	}

	/**
	 * Event 14 makes clients show seven happy villager particles, and event 13 in
	 * removeRelationPoints shows angry ones.
	 */
	public void addRelationPoints(Player player, int value) {
		this.setRelationship(player, getRelationship(player) + value);
		level().broadcastEntityEvent(this, (byte) 14);
	}

	public void removeRelationPoints(Player player, int value) {
		this.setRelationship(player, getRelationship(player) - value);
		level().broadcastEntityEvent(this, (byte) 13);
	}

	/**
	 * The friend, best friend and enemy checks include their thresholds.
	 */
	public boolean isFriend(Player player) {
		return getRelationship(player) >= RoamersMod.CONFIG.friendlyRelationStatus;
	}
	public boolean isBestFriend(Player player) {
		return getRelationship(player) >= RoamersMod.CONFIG.bestFriendRelationStatus;
	}
	public boolean isEnemy(Player player) {
		return getRelationship(player) <= RoamersMod.CONFIG.enemyRelationStatus;
	}

	public boolean hasFightingTraits() {
		return getTrait() == Traits.BRAVE || getTrait() == Traits.HEROIC;
	}

	public boolean isHotHead() {
		return getTrait() == Traits.HOTHEAD;
	}
	public boolean canHoldItem(ItemStack stack) {
		return false;
	}

	public boolean shouldHunt() {
		return RoamersMod.CONFIG.allowHunting && !isBaby();
	}
	@Nullable
	public BlockPos getHomePos() {
		return homePosition;
	}

	public void setHomePos(BlockPos bpos) {
		homePosition = bpos;
	}

	/**
	 * Relationship points go only to a player who threw the item, scaled by stack size: ten bread
	 * give 10/2+1 = 6, ten cookies to a baby give 10/2+5 = 10 plus a happy mood, three treasures
	 * give 3/2+5 = 6, and eight seeds give 8/2/2 = 2. Edible and farming items are checked first,
	 * so a cookie to an adult falls under the food rule.
	 */
	public void pickUpItem(ItemEntity itement) {
		// Ignore items this character threw itself.
		if (itement.getOwner() != null && itement.getOwner().getUUID().equals(this.getUUID()))
			return;
			
		// Nothing is picked up and no points are given when the inventory cannot take the stack.
		if (getInventory().canAddItem(itement.getItem()))
		{
			Entity ent = itement.getOwner();
			if (ent != null && ent instanceof Player) {
				ItemStack stack = itement.getItem();
				if (isEdibleItem(stack) || isFarmingItem(stack)) {
					if (this.isBaby() && stack.is(Items.COOKIE)) {
						this.addRelationPoints(((Player) ent), stack.getCount() / 2 + 5);
						this.setMood(Mood.HAPPY, getTrait() == Traits.GRUMPY ? 200 : 400);
					} else {
						this.addRelationPoints(((Player) ent), stack.getCount() / 2 + 1);
					}
				} else if (stack.is(TREASURES) || stack.is(Items.HAY_BLOCK))
					this.addRelationPoints(((Player) ent), stack.getCount() / 2 + 5);
				else if (isPlantableItem(stack)) {
					this.addRelationPoints(((Player) ent), stack.getCount() / 2 / 2 );
				}
			}
			// The actual transfer into the inventory and removal of the item entity happen here,
			// after the points are settled.
			InventoryCarrier.pickUpItem(this, this, itement);
		}
	}

	/**
	 * Returns PASS, leaving the held stack untouched, unless the item is edible, a farming item or
	 * plantable and the inventory can take it; otherwise exactly one item moves from the player's
	 * hand into the inventory.
	 */
	protected InteractionResult giveFood(Player player, InteractionHand hand) {
		ItemStack itemStack = player.getItemInHand(hand);

		if (!(isEdibleItem(itemStack) || isFarmingItem(itemStack) || isPlantableItem(itemStack)) || !getInventory().canAddItem(itemStack))
			return InteractionResult.PASS;
		player.swing(hand);
		// Points come from the one item handed over, as pickUpItem counts a thrown stack: one
		// bread gives 1/2+1 = 1 point, one cookie to a baby 5, one seed 0.
		ItemStack given = new ItemStack(itemStack.getItem(), 1);
		// The baby-and-cookie case is checked first so that it wins over the general edible rule.
		if (this.isBaby() && itemStack.is(Items.COOKIE)) {
			this.addRelationPoints(player, given.getCount() / 2 + 5);
			this.setMood(Mood.HAPPY, getTrait() == Traits.GRUMPY ? 200 : 400);
		}
		else if (isEdibleItem(itemStack))
	        this.addRelationPoints(player, given.getCount() / 2 + 1);
		else if (isFarmingItem(itemStack))
	        this.addRelationPoints(player, given.getCount() / 2 + 1);
		else if (isPlantableItem(itemStack))
	        this.addRelationPoints(player, given.getCount() / 2 / 2);
        getInventory().addItem(given);
		itemStack.shrink(1);
		return InteractionResult.sidedSuccess(level().isClientSide);
	}

	/**
	 * Only wheat and bone meal count as farming items.
	 */
	public boolean isFarmingItem(ItemStack stack) {
		return stack.is(Items.WHEAT) || stack.is(Items.BONE_MEAL);
	}

	public boolean isMale() {
		return this.entityData.get(MALE);
	}

	public Race getRace() {
		return Race.valueOf(getRaceByName());
	}
	public String getRaceByName() {
		// Falls back to PLAINS while entityData is still null, so the name can be read before
		// synced data is set up.
		return entityData != null ? this.entityData.get(RACE) : Race.PLAINS.name();
	}
	public void setRace(Race type) {
		this.entityData.set(RACE, type.name());
	}
	public void setMale(boolean gender) {
		this.entityData.set(MALE, gender);
	}

	public Traits getTrait() {
		return Traits.valueOf(getTraitByName());
	}
	
	/**
	 * Both must be adults and of opposite gender.
	 */
	public boolean canBreedWith(AbstractCharacter partner) {
		return !this.isBaby() && !partner.isBaby() && ((isMale() && !partner.isMale()) || (!isMale() && partner.isMale()));
	}

	public String getTraitByName() {
		return this.entityData.get(TRAIT);
	}
	public void setTrait(Traits traits) {
		this.entityData.set(TRAIT, traits.name());
	}

	/**
	 * With names disabled, a custom name is shown only when it is also marked visible; with names
	 * enabled, any custom name is shown.
	 */
	public boolean shouldShowName() {
		if (!RoamersMod.CONFIG.allowNames)
			if (this.hasCustomName())
				return this.isCustomNameVisible();
			else
				return false;
		else
			return this.hasCustomName();
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Damage wakes a sleeping character, and on the server a player attacker loses (int)amount
		// + 5 points, so 3.7 damage costs 8 points.
		if (this.isSleeping() && !level().isClientSide()) {
			this.stopSleeping();
		}
		Entity ent = source.getEntity();
		if (ent instanceof Player)
			if (!level().isClientSide())
				this.removeRelationPoints((Player) ent, (int) amount + 5);
		return super.hurt(source, amount);
	}

	@Override
	public void die(DamageSource source) {
		// Logs the localized death message on every death.
		RoamersMod.LOGGER.info(source.getLocalizedDeathMessage(this).getString());
		super.die(source);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Defaults used until createPerson or a save sets real values: male, PLAINS race and
		// PASSIVE trait.
		builder.define(MALE, true);
		builder.define(RACE, Race.PLAINS.name());
		builder.define(TRAIT, Traits.PASSIVE.name());
	}

	@Override
	public RoamerInventory getInventory() {
		return inventory;
	}

	/**
	 * Counts occupied slots, not item counts, so 27 slots each holding a single item already count
	 * as full.
	 */
	public boolean hasFullInventory() {
		int filled = 0;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (!item.isEmpty())
				filled++;
		}
		return filled >= this.getInventory().getContainerSize();
	}
	
	public boolean hasTaggedItemsInInventory(TagKey<Item> tag) {
		boolean flag = false;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (item.is(tag)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns the live stack from the inventory, so changing it changes the inventory; returns
	 * null, not an empty stack, when nothing matches, as do the two getItemsInInventory overloads.
	 */
	public ItemStack getTaggedItemsInInventory(TagKey<Item> tag) {
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (item.is(tag))
				return item;
		}
		return null;
	}

	public ItemStack getItemsInInventory(Item item) {
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = this.getInventory().getItem(i);
			if (itemstack.is(item))
				return itemstack;
		}
		return null;
	}

	public ItemStack getItemsInInventory(Predicate<ItemStack> predicate) {
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = this.getInventory().getItem(i);
			if (predicate.test(itemstack))
				return itemstack;
		}
		return null;
	}

	public boolean hasToolsInInventory() {
		boolean retval = false;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (this.isTool(item)) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	/**
	 * Sums stack counts over every matching slot, so two stacks of 64 and 10 give 74.
	 */
	public int getAmountOfTaggedItems(TagKey items) {
		int r = 0;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (item.is(items))
				r += item.getCount();
		}
		return r;
	}

	public int getAmountOfItems(Item item) {
		int r = 0;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = this.getInventory().getItem(i);
			if (itemstack.is(item))
				r += itemstack.getCount();
		}
		return r;
	}

	public int getAmountOfItems(Predicate<ItemStack> predicate) {
		int r = 0;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = this.getInventory().getItem(i);
			if (predicate.test(itemstack))
				r += itemstack.getCount();
		}
		return r;
	}

	/**
	 * Hoes, swords, shovels, pickaxes and axes count as tools; hasToolsInInventory relies on this
	 * check.
	 */
	public boolean isTool(ItemStack stack) {
		if (stack.getItem() instanceof HoeItem)
			return true;
		else if (stack.getItem() instanceof SwordItem)
			return true;
		else if (stack.getItem() instanceof ShovelItem)
			return true;
		else if (stack.getItem() instanceof PickaxeItem)
			return true;
		else
			return stack.getItem() instanceof AxeItem;
	}
	
	/**
	 * Returns the first sword or axe in slot order, or an empty stack when there is none.
	 */
	public ItemStack getMeleeWeaponsInInventory() {
		ItemStack retval = ItemStack.EMPTY;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack item = this.getInventory().getItem(i);
			if (item.getItem() instanceof SwordItem) {
				retval = item;
				break;
			} else if (item.getItem() instanceof AxeItem) {
				retval = item;
				break;
			}
		}
		return retval;
	}

	public boolean hasItemsInInventory(Item item) {
		boolean flag = false;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack flagItem = this.getInventory().getItem(i);
			if (flagItem.is(item)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public boolean hasItemsInInventory(Predicate<ItemStack> predicate) {
		boolean flag = false;
		for (int i = 0; i < this.getInventory().getContainerSize(); i++) {
			ItemStack flagItem = this.getInventory().getItem(i);
			if (predicate.test(flagItem)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Spawns particles locally at random points around the body, half a block up, each with a
	 * small random drift of about 0.02 per axis.
	 */
	protected void particlesEvent(ParticleOptions type, int count) {
		for (int i = 0; i < count; i++) {
			double d0 = this.random.nextGaussian() * 0.02D;
			double d1 = this.random.nextGaussian() * 0.02D;
			double d2 = this.random.nextGaussian() * 0.02D;
			level().addParticle(type, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), d0, d1, d2);
		}
	}
	
	/**
	 * Maps the current mood to an entity event code that handleEntityEvent turns into particles on
	 * clients; NEUTRAL sends nothing.
	 */
	public void moodParticles() {
		switch (this.currentMood) {
			case HAPPY:
				level().broadcastEntityEvent(this, (byte) 68);
				break;
			case IN_LOVE:
				level().broadcastEntityEvent(this, (byte) 67);
				break;
			case ANGRY:
				level().broadcastEntityEvent(this, (byte) 65);
				break;
			case FURIOUS:
				level().broadcastEntityEvent(this, (byte) 69);
				break;
			case SAD:
				level().broadcastEntityEvent(this, (byte) 42);
				break;
			case DEPRESSED:
				level().broadcastEntityEvent(this, (byte) 66);
				break;
			default:
				break;

		}
	}
	
	@Override
	public void handleEntityEvent(byte bit) {
		// Codes 13 and 14 come from relationship changes, 42 and 65 to 69 from moodParticles;
		// codes not handled here go to the parent class.
		switch (bit) {
			case 13:
				particlesEvent(ParticleTypes.ANGRY_VILLAGER, 7);
				break;
			case 14:
				particlesEvent(ParticleTypes.HAPPY_VILLAGER, 7);
				break;
			case 18:
				particlesEvent(ParticleTypes.HEART, 7);
				break;
			case 42: /// SAD
				particlesEvent(ParticleTypes.RAIN, 4);
				break;
			case 64:
				if (this.getItemBySlot(EquipmentSlot.MAINHAND) != ItemStack.EMPTY)
					spawnItemParticles(this.getItemBySlot(EquipmentSlot.MAINHAND), 6);

				break;
			case 65: /// ANGRY
				particlesEvent(ParticleTypes.SMOKE, 4);
				break;
			case 66: /// DEPRESSED
				particlesEvent(ParticleTypes.RAIN, 5);
				break;
			case 67: /// IN_LOVE
				particlesEvent(ParticleTypes.HEART, 4);
				break;
			case 68: /// HAPPY
				particlesEvent(ParticleTypes.HAPPY_VILLAGER, 4);
				break;
			case 69: /// FURIOUS
				particlesEvent(ParticleTypes.ANGRY_VILLAGER, 4);
				break;
			default:
				super.handleEntityEvent(bit);
				break;
		}
	}

	/**
	 * Each particle gets a small upward velocity and a start point 0.6 blocks ahead of the eyes,
	 * both rotated by the character's pitch and yaw so the particles come from in front of the
	 * face.
	 */
	private void spawnItemParticles(ItemStack stack, int count) {
		for(int i = 0; i < count; ++i) {
			Vec3 vec3 = new Vec3((this.random.nextFloat() - 0.5D) * 0.1D, Math.random() * 0.1D + 0.1D, 0.0D);
			vec3 = vec3.xRot(-this.getXRot() * ((float)Math.PI / 180F));
			vec3 = vec3.yRot(-this.getYRot() * ((float)Math.PI / 180F));
			double d0 = -this.random.nextFloat() * 0.6D - 0.3D;
			Vec3 vec31 = new Vec3((this.random.nextFloat() - 0.5D) * 0.3D, d0, 0.6D);
			vec31 = vec31.xRot(-this.getXRot() * ((float)Math.PI / 180F));
			vec31 = vec31.yRot(-this.getYRot() * ((float)Math.PI / 180F));
			vec31 = vec31.add(this.getX(), this.getEyeY(), this.getZ());
			// On the server the particle is sent to clients; on the client it is added locally.
			if (this.level() instanceof ServerLevel) {
				((ServerLevel)this.level()).sendParticles(new ItemParticleOption(ParticleTypes.ITEM, stack), vec31.x, vec31.y, vec31.z, 1, vec3.x, vec3.y + 0.05D, vec3.z, 0.0D);
			} else {
				level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, stack), vec31.x, vec31.y, vec31.z, vec3.x, vec3.y + 0.05D, vec3.z);
			}
		}
	}

	public boolean isHurt() {
		return this.getHealth() < this.getMaxHealth();
	}

	/**
	 * Runs only on the server. Without a target the item flies the way the character faces; with
	 * one it flies toward that entity. The vector is normalized and scaled to 0.5, so the launch
	 * speed is the same either way.
	 */
	public void tossItem(ItemStack stack, @Nullable Entity entity) {
		if (!level().isClientSide()) {
			ItemEntity itemEnt = new ItemEntity(level(), this.getX(), this.getY(), this.getZ(), stack);
			Vec3 vec3 = Vec3.ZERO.relative(getDirection(), isBaby() ? 3.0D : 4.0D);
			if (entity != null)
				vec3 = entity.position().subtract(position());

			vec3 = vec3.normalize().scale(0.5);

			itemEnt.setDeltaMovement(vec3);
			itemEnt.setDefaultPickUpDelay();
			// Setting the thrower makes pickUpItem ignore this item, so the character does not
			// pick its own toss back up.
			itemEnt.setThrower(this);

			this.swing(InteractionHand.MAIN_HAND);
			level().addFreshEntity(itemEnt);
		}
	}
	/**
	 * The character never despawns for being far from players.
	 */
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	public boolean wantsToPickUp(ItemStack stack) {
		return false;
	}

	public boolean canBeLeashed() {
		return false;
	}

	public SoundEvent getAmbientSound() {
		return null;
	}

	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob ageable) {
		return null;
	}
	
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean causedByPlayer) {
		// Bandits always drop their inventory on death; other characters drop it only when the
		// config allows.
		if (this instanceof BanditEntity || RoamersMod.CONFIG.dropInventoryOnDeath) {
			this.getInventory().removeAllItems().forEach(this::spawnAtLocation);
		}
	}

	/**
	 * Gives a new character a random gender and trait, and a race taken from the biome at the
	 * given position.
	 */
	protected void createPerson(BlockPos bpos) {
		this.setMale(this.random.nextBoolean());
		this.setTrait(Traits.shuffle(this.random));

		this.chooseRace(bpos);
	}

	public boolean isHappy() {
		return getMood() == Mood.HAPPY;
	}
	public boolean isInLove() {
		return getMood() == Mood.IN_LOVE;
	}
	public boolean isInGoodMood() {
		return isHappy() || isInLove();
	}
	public boolean isSad() {
		return getMood() == Mood.SAD || getMood() == Mood.DEPRESSED;
	}

	public boolean isAngry() {
		return getMood() == Mood.ANGRY || getMood() == Mood.FURIOUS;
	}

	public boolean isInBadMood() {
		return isSad() || isAngry();
	}
	public boolean isDepressed() {
		// Depression counts only when enabled in the config; isSad still treats DEPRESSED as sad
		// either way.
		return RoamersMod.CONFIG.allowDepression && getMood() == Mood.DEPRESSED;
	}
	
	protected void chooseRace(BlockPos bpos) {
		this.setRace(getRaceFromBlockPos(bpos));
	}
	/**
	 * Biome tags are tested in a fixed order and the first match wins; a biome in none of them
	 * gives PLAINS, and this method never returns CAVE.
	 */
	public Race getRaceFromBlockPos(BlockPos bpos) {
		Holder<Biome> biome = level().getBiome(bpos);

		if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "desert_spawns"))))
			return Race.DESERT;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "badlands_spawns"))))
			return Race.BADLANDS;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "savanna_spawns"))))
			return Race.SAVANNA;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "jungle_spawns"))))
			return Race.JUNGLE;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "taiga_spawns"))))
			return Race.TAIGA;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "artic_spawns"))))
			return Race.ARTIC;
		else if (biome
			.is(TagKey.create(Registries.BIOME, ResourceLocation.tryBuild("roamers", "cherry_spawns"))))
			return Race.CHERRY;
		else
			return Race.PLAINS;
	}
	
	/**
	 * Burning, lava, fire and hot floor damage share the on-fire sound; other sources fall through
	 * to the plain player hurt sound.
	 */
	public SoundEvent getHurtSound(DamageSource source) {
		if (source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA) ||
			source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.HOT_FLOOR))
			return SoundEvents.PLAYER_HURT_ON_FIRE;
		else if (source.is(DamageTypes.DROWN)) {
			return SoundEvents.PLAYER_HURT_DROWN;
		} else if (source.is(DamageTypes.FREEZE)) {
			return SoundEvents.PLAYER_HURT_FREEZE;
		} else if (source.is(DamageTypes.SWEET_BERRY_BUSH)) {
			return SoundEvents.PLAYER_HURT_SWEET_BERRY_BUSH;
		} else
			return SoundEvents.PLAYER_HURT;
	}
	
	public SoundEvent getDeathSound() {
		return SoundEvents.PLAYER_DEATH;
	}
}
