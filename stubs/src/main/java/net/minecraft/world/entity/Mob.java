// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.21.1): goal selectors, navigation, move/look/jump controls, target, path malus, loot pickup.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;

/**
 * Imitates Minecraft's base class for AI mobs, holding goal and target selectors, navigation and
 * move, look and jump controls, which serverAiStep ticks in a fixed order. It also covers melee
 * hits, equipping picked-up items, equipment drop chances and a few saved flags.
 */
public abstract class Mob extends LivingEntity {
    /** Public in the stand-in: the mod reads them from outside the class (Forge access transformer). */
    public final GoalSelector goalSelector;
    public final GoalSelector targetSelector;
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    public int xpReward;
    public int ambientSoundTime;
    @Nullable private LivingEntity target;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private final float[] handDropChances = {0.085F, 0.085F};
    private final float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean aggressive;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.goalSelector = new GoalSelector(level.getProfilerSupplier());
        this.targetSelector = new GoalSelector(level.getProfilerSupplier());
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        if (!level.isClientSide()) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public float getPathfindingMalus(PathType type) {
        Float malus = pathfindingMalus.get(type);
        return malus == null ? type.getMalus() : malus;
    }

    public void setPathfindingMalus(PathType type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    public boolean canCutCorner(PathType type) {
        return type != PathType.DANGER_FIRE && type != PathType.DANGER_OTHER && type != PathType.WALKABLE_DOOR;
    }

    // ---------------------------------------------------------------- target and state

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public boolean canBeLeashed() {
        return true;
    }

    public boolean isWithinRestriction(BlockPos pos) {
        return restrictRadius == -1.0F || restrictCenter.distSqr(pos) < (double) (restrictRadius * restrictRadius);
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public int getMaxHeadYRot() {
        return 75;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        setZza(speed);
    }

    // ---------------------------------------------------------------- spawning and interaction

    /** Natural spawn rule: a pathfinder mob must not rate the spot negatively. */
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        return !(this instanceof PathfinderMob pathfinder) || pathfinder.getWalkTargetValue(blockPosition(), level) >= 0.0F;
    }

    /** The spot is free of motion-blocking blocks and water. */
    public boolean checkSpawnObstruction(LevelReader level) {
        AABB box = getBoundingBox();
        if (!noBlockCollision(box)) return false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = floor(box.minX); x <= floor(box.maxX); x++)
            for (int y = floor(box.minY); y <= floor(box.maxY); y++)
                for (int z = floor(box.minZ); z <= floor(box.maxZ); z++)
                    if (!level.getBlockState(pos.set(x, y, z)).getFluidState().isEmpty()) return false;
        return true;
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        @Nullable SpawnGroupData spawnGroupData) {
        // Only hands back the argument it was given; Minecraft's version also gives the mob a
        // random follow-range bonus and may make it left-handed.
        return spawnGroupData;
    }

    public final InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) {
            return InteractionResult.PASS;
        }
        // Goes straight to mobInteract; Minecraft first handles leads and spawn eggs here.
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }

    public void playAmbientSound() {
        SoundEvent sound = getAmbientSound();
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    public int getAmbientSoundInterval() {
        return 80;
    }

    // ---------------------------------------------------------------- combat

    /** Hits the target with the ATTACK_DAMAGE attribute (plus knockback). */
    public boolean doHurtTarget(Entity target) {
        float damage = getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) ? (float) getAttributeValue(Attributes.ATTACK_DAMAGE) : 1.0F;
        DamageSource source = damageSources().mobAttack(this);
        boolean hurt = target.hurt(source, damage);
        if (hurt) {
            double knock = getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? getAttributeValue(Attributes.ATTACK_KNOCKBACK) : 0.0;
            if (knock > 0.0 && target instanceof LivingEntity living) {
                double yaw = Math.toRadians(getYRot());
                living.knockback(knock * 0.5, Math.sin(yaw), -Math.cos(yaw));
                setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
            }
        }
        return hurt;
    }

    /** Melee reach: the box grown by 0.83 horizontally touches the target's box. */
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getAttackBoundingBox().intersects(target.getBoundingBox());
    }

    protected AABB getAttackBoundingBox() {
        return getBoundingBox().inflate(Math.sqrt(2.0 * 0.6 * 0.6) / 2.0 + 0.4, 0.0, Math.sqrt(2.0 * 0.6 * 0.6) / 2.0 + 0.4);
    }

    // ---------------------------------------------------------------- item pickup

    public boolean wantsToPickUp(ItemStack stack) {
        return canHoldItem(stack);
    }

    public boolean canHoldItem(ItemStack stack) {
        return true;
    }

    /** Equips the picked up stack if the matching slot is free, then removes what was taken. */
    protected void pickUpItem(ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        ItemStack equipped = equipItemIfPossible(stack.copy());
        if (!equipped.isEmpty()) {
            onItemPickup(itemEntity);
            take(itemEntity, equipped.getCount());
            stack.shrink(equipped.getCount());
            if (stack.isEmpty()) {
                itemEntity.discard();
            }
        }
    }

    /** Puts the stack into its slot when that is empty; returns what was equipped (EMPTY if nothing). */
    public ItemStack equipItemIfPossible(ItemStack stack) {
        EquipmentSlot slot = getEquipmentSlotForItem(stack);
        // Fills only an empty slot; Minecraft can also swap out a worse item it already holds and
        // drop that item.
        if (getItemBySlot(slot).isEmpty() && canHoldItem(stack)) {
            ItemStack one = slot.isArmor() ? stack.split(1) : stack;
            setItemSlot(slot, one);
            setGuaranteedDrop(slot);
            setPersistenceRequired();
            return one;
        }
        return ItemStack.EMPTY;
    }

    public void setGuaranteedDrop(EquipmentSlot slot) {
        setDropChance(slot, 2.0F);
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        if (slot.getType() == EquipmentSlot.Type.HAND) {
            handDropChances[slot.getIndex()] = chance;
        } else if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
            armorDropChances[slot.getIndex()] = chance;
        }
    }

    protected float getEquipmentDropChance(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> handDropChances[slot.getIndex()];
            case HUMANOID_ARMOR -> armorDropChances[slot.getIndex()];
            default -> 0.0F;
        };
    }

    /** Drops each equipped stack with its drop chance. */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(level, source, causedByPlayer);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // Ignores causedByPlayer and drops each stack as it is. In Minecraft, a drop chance of
            // 1 or less needs a recent player hit and can damage the dropped item.
            if (!stack.isEmpty() && random.nextFloat() < getEquipmentDropChance(slot)) {
                spawnAtLocation(stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // ---------------------------------------------------------------- ticking

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide() && canPickUpLoot() && isAlive() && !dead
                && level().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && !item.hasPickUpDelay() && wantsToPickUp(item.getItem())) {
                    pickUpItem(item);
                }
            }
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -getAmbientSoundInterval();
            playAmbientSound();
        }
    }

    /**
     * Sensing, target and goal selection (every other tick a full selection, otherwise only running goals),
     * navigation, {@link #customServerAiStep()}, then the move/look/jump controls.
     */
    @Override
    protected void serverAiStep() {
        if (isNoAi()) {
            return;
        }
        sensing.tick();
        int phase = tickCount + getId();
        if (phase % 2 != 0 && tickCount > 1) {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        } else {
            targetSelector.tick();
            goalSelector.tick();
        }
        navigation.tick();
        customServerAiStep();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    protected void customServerAiStep() {
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && tickCount % 5 == 0) {
            updateControlFlags();
        }
    }

    /** A controlling mob rider takes the MOVE, JUMP and LOOK flags away from the goals. */
    protected void updateControlFlags() {
        boolean noRider = !(getControllingPassenger() instanceof Mob);
        goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE, noRider);
        // Minecraft also clears JUMP while the mob rides a boat; this stub checks only for a mob
        // rider.
        goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.JUMP, noRider);
        goalSelector.setControlFlag(net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK, noRider);
    }

    // ---------------------------------------------------------------- saving

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Stores only these three flags; Minecraft also saves equipment, drop chances, leash and
        // handedness, which are lost here on reload.
        tag.putBoolean("CanPickUpLoot", canPickUpLoot());
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        if (isNoAi()) tag.putBoolean("NoAI", true);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("CanPickUpLoot")) setCanPickUpLoot(tag.getBoolean("CanPickUpLoot"));
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        setNoAi(tag.getBoolean("NoAI"));
    }
}
