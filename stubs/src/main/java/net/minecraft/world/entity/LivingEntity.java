// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.21.1): health, attributes, equipment, effects, AI step, walking physics, death and drops, sleeping.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int hurtDuration;
    protected float lastHurt;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;

    private final NonNullList<ItemStack> handItems = NonNullList.withSize(2, ItemStack.EMPTY);
    private final NonNullList<ItemStack> armorItems = NonNullList.withSize(4, ItemStack.EMPTY);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();

    public boolean swinging;
    public int swingTime;
    protected boolean jumping;
    private int noJumpDelay;
    public float xxa;
    public float zza;
    private float speed;
    public float yBodyRot;
    public float yHeadRot;
    private Optional<BlockPos> sleepingPos = Optional.empty();

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type));
        this.health = getMaxHealth();
        refreshDimensions();
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE)
                .add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH);
    }

    // ---------------------------------------------------------------- attributes and health

    public AttributeMap getAttributes() {
        return attributes;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    /**
     * A missing attribute falls back to a fixed value here. Minecraft's AttributeMap.getValue
     * throws for an attribute that the entity's supplier lacks.
     */
    private double attributeOr(Holder<Attribute> attribute, double fallback) {
        return attributes.hasAttribute(attribute) ? attributes.getValue(attribute) : fallback;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) attributeOr(Attributes.MAX_HEALTH, 20.0);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public int getArmorValue() {
        // Adds each worn ArmorItem's defense straight onto the ARMOR attribute. In Minecraft, worn
        // armor raises the attribute through item attribute modifiers, not through a sum like
        // this.
        int armor = (int) Math.floor(attributeOr(Attributes.ARMOR, 0.0));
        for (ItemStack stack : getArmorSlots()) {
            if (stack.getItem() instanceof ArmorItem armorItem) armor += armorItem.getDefense();
        }
        return armor;
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        // A fixed list of damage types skips armor here, where Minecraft tests the bypasses_armor
        // tag. Worn armor also loses no durability here.
        if (source.is(DamageTypes.STARVE) || source.is(DamageTypes.DROWN) || source.is(DamageTypes.FALL)
                || source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.MAGIC)) {
            return damage;
        }
        float armor = getArmorValue();
        float toughness = (float) attributeOr(Attributes.ARMOR_TOUGHNESS, 0.0);
        float effective = Math.max(armor - damage / (2.0F + toughness / 4.0F), armor * 0.2F);
        effective = Math.min(20.0F, effective);
        return damage * (1.0F - effective / 25.0F);
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public float getScale() {
        // Ignores the SCALE attribute, so only isBaby picks the result. Minecraft reads the scale
        // from that attribute.
        return isBaby() ? 0.5F : 1.0F;
    }

    /**
     * Applies damage after the invulnerability window and armor; the attacker becomes lastHurtByMob; death
     * follows at zero health. Returns whether damage was dealt.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) {
            return false;
        }
        if (isSleeping()) {
            stopSleeping();
        }
        boolean fullHit = true;
        // Only GENERIC_KILL skips the cooldown here, where Minecraft tests the bypasses_cooldown
        // damage type tag. Shield blocking and fire resistance are not checked.
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            setLastHurtByMob(living);
            if (attacker instanceof Player player) {
                lastHurtByPlayerTime = 100;
                lastHurtByPlayer = player;
            }
        }
        if (fullHit) {
            level().broadcastEntityEvent(this, (byte) 2);
            Entity direct = source.getDirectEntity();
            // Only starvation skips knockback here, where Minecraft checks the no_knockback damage
            // type tag.
            if (direct != null && !source.is(DamageTypes.STARVE)) {
                double dx = direct.getX() - getX();
                double dz = direct.getZ() - getZ();
                knockback(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) playSound(death, getSoundVolume(), getVoicePitch());
            die(source);
        } else if (fullHit) {
            SoundEvent hurt = getHurtSound(source);
            if (hurt != null) playSound(hurt, getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        if (amount > 0.0F) {
            setHealth(getHealth() - amount);
        }
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - attributeOr(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        Vec3 motion = getDeltaMovement();
        double kx = x / len * strength, kz = z / len * strength;
        setDeltaMovement(motion.x / 2.0 - kx, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - kz);
    }

    @Override
    protected void checkFallDamage(float distance) {
        float safe = (float) attributeOr(Attributes.SAFE_FALL_DISTANCE, 3.0);
        int damage = (int) Math.ceil((distance - safe) * attributeOr(Attributes.FALL_DAMAGE_MULTIPLIER, 1.0));
        if (damage > 0 && !level().isClientSide()) {
            hurt(damageSources().fall(), damage);
        }
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        this.dead = true;
        Entity killer = source.getEntity();
        LivingEntity credit = getKillCredit();
        // The result of killedEntity is ignored and loot always drops. In Minecraft, loot drops
        // only when there is no killer or its killedEntity returns true.
        if (killer instanceof LivingEntity living && living != this) {
            living.killedEntity(this);
        } else if (credit != null) {
            credit.killedEntity(this);
        }
        if (isSleeping()) stopSleeping();
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
            level().broadcastEntityEvent(this, (byte) 3);
        }
    }

    /** Called on the killer when it killed {@code victim}. */
    public boolean killedEntity(LivingEntity victim) {
        return true;
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean byPlayer = lastHurtByPlayerTime > 0;
        // The doMobLoot game rule is not checked and no experience drops, unlike Minecraft.
        if (shouldDropLoot()) {
            dropFromLootTable(source, byPlayer);
            dropCustomDeathLoot(level, source, byPlayer);
        }
        dropEquipment();
    }

    protected boolean shouldDropLoot() {
        return !isBaby();
    }

    protected void dropEquipment() {
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean causedByPlayer) {
    }

    public ResourceKey<LootTable> getLootTable() {
        return getType().getDefaultLootTable();
    }

    /** Rolls this entity's loot table and drops the items. */
    protected void dropFromLootTable(DamageSource source, boolean causedByPlayer) {
        MinecraftServer server = level().getServer();
        if (server == null || !(level() instanceof ServerLevel serverLevel)) return;
        LootTable table = server.reloadableRegistries().getLootTable(getLootTable());
        LootParams.Builder params = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position());
        if (source.getEntity() != null) {
            params = params.withParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity());
        }
        // The context gets no damage source, no last-hurting player and no luck. Minecraft's
        // entity loot context supplies these.
        LootContextParamSet entitySet = LootContextParamSet.builder().required(LootContextParams.THIS_ENTITY).required(LootContextParams.ORIGIN)
                .optional(LootContextParams.ATTACKING_ENTITY).build();
        for (ItemStack stack : table.getRandomItems(params.create(entitySet))) {
            spawnAtLocation(stack);
        }
    }

    /** Counts the death animation; the entity is removed after 20 ticks. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Nullable
    public LivingEntity getKillCredit() {
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are excluded directly here, and difficulty is not
        // checked. Minecraft refuses every player target on Peaceful.
        return !(target instanceof Player player && (player.isCreative() || player.isSpectator())) && target.canBeSeenAsEnemy();
    }

    public boolean canAttackType(EntityType<?> type) {
        return true;
    }

    public boolean canBeSeenAsEnemy() {
        return !isInvulnerable() && canBeSeenByAnyone();
    }

    public boolean canBeSeenByAnyone() {
        return !isSpectator() && isAlive();
    }

    // ---------------------------------------------------------------- sounds

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return isBaby()
                ? (random.nextFloat() - random.nextFloat()) * 0.2F + 1.5F
                : (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    // ---------------------------------------------------------------- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        // The BODY slot is neither stored nor returned here, nor kept by setItemSlot. In
        // Minecraft, a Mob keeps body armor in that slot.
        return switch (slot.getType()) {
            case HAND -> handItems.get(slot.getIndex());
            case HUMANOID_ARMOR -> armorItems.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> handItems.set(slot.getIndex(), stack);
            case HUMANOID_ARMOR -> armorItems.set(slot.getIndex(), stack);
            default -> {
            }
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public Iterable<ItemStack> getArmorSlots() {
        return armorItems;
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        // Only ArmorItem maps to an armor slot here. Minecraft also places other equipable items,
        // such as shields, elytra and carved pumpkins.
        if (stack.getItem() instanceof ArmorItem armor) {
            return armor.getEquipmentSlot();
        }
        return EquipmentSlot.MAINHAND;
    }

    /** Called when this entity picks up (part of) an item entity. */
    public void take(Entity entity, int amount) {
    }

    // ---------------------------------------------------------------- swinging

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // updateSelf is ignored and the swinging hand is not recorded, unlike Minecraft.
        if (!swinging || swingTime >= getCurrentSwingDuration() / 2 || swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            level().broadcastEntityEvent(this, hand == InteractionHand.MAIN_HAND ? (byte) 47 : (byte) 48);
        }
    }

    public int getCurrentSwingDuration() {
        // Fixed at 6 ticks. Minecraft shortens or lengthens the swing for Haste and Mining
        // Fatigue.
        return 6;
    }

    /** Advances the swing; {@code swinging} clears after {@link #getCurrentSwingDuration()} ticks. */
    protected void updateSwingTime() {
        int duration = getCurrentSwingDuration();
        if (swinging) {
            swingTime++;
            if (swingTime >= duration) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
    }

    // ---------------------------------------------------------------- effects and food

    protected void tickEffects() {
        activeEffects.values().removeIf(instance -> !instance.tick(this));
    }

    // ---------------------------------------------------------------- sleeping

    public void setSleepingPos(BlockPos pos) {
        this.sleepingPos = Optional.of(pos);
    }

    public void clearSleepingPos() {
        this.sleepingPos = Optional.empty();
    }

    public boolean isSleeping() {
        return sleepingPos.isPresent();
    }

    /** Lies down in the bed at {@code pos} (marking it occupied). */
    public void startSleeping(BlockPos pos) {
        // The pose is not set to SLEEPING here, unlike Minecraft.
        if (isPassenger()) stopRiding();
        BlockState state = level().getBlockState(pos);
        if (state.getBlock() instanceof BedBlock) {
            level().setBlock(pos, state.setValue(BedBlock.OCCUPIED, true), 3);
        }
        setSleepingPos(pos);
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        setDeltaMovement(Vec3.ZERO);
    }

    /** Gets up: frees the bed and stands on a free spot next to it. */
    public void stopSleeping() {
        sleepingPos.filter(pos -> level().getBlockState(pos).getBlock() instanceof BedBlock).ifPresent(pos -> {
            BlockState state = level().getBlockState(pos);
            level().setBlock(pos, state.setValue(BedBlock.OCCUPIED, false), 3);
            Vec3 stand = findStandUpPosition(pos);
            setPos(stand.x, stand.y, stand.z);
        });
        clearSleepingPos();
    }

    /**
     * Scans the 3x3 area around the bed at its level, then one block up. Minecraft's BedBlock
     * search follows the bed's facing.
     */
    private Vec3 findStandUpPosition(BlockPos bed) {
        for (int dy = 0; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = bed.offset(dx, dy, dz);
                    if ((dx != 0 || dz != 0 || dy != 0) && collisionHeight(level().getBlockState(p.below())) > 0.0
                            && !(level().getBlockState(p.below()).getBlock() instanceof BedBlock)
                            && collisionHeight(level().getBlockState(p)) == 0.0
                            && collisionHeight(level().getBlockState(p.above())) == 0.0) {
                        return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
                    }
                }
            }
        }
        return new Vec3(bed.getX() + 0.5, bed.getY() + 0.5625, bed.getZ() + 0.5);
    }

    // ---------------------------------------------------------------- sight

    /** True when no motion-blocking block lies between the two eye positions (within 128 blocks). */
    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != level()) return false;
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 to = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        if (from.distanceTo(to) > 128.0) return false;
        return clearPath(from, to);
    }

    /** Walks the block grid between two points (voxel traversal) looking for a motion-blocking block. */
    protected boolean clearPath(Vec3 from, Vec3 to) {
        int x = floor(from.x), y = floor(from.y), z = floor(from.z);
        int ex = floor(to.x), ey = floor(to.y), ez = floor(to.z);
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1.0 - (from.x - x) : from.x - x);
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1.0 - (from.y - y) : from.y - y);
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1.0 - (from.z - z) : from.z - z);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int steps = 0; steps < 1024; steps++) {
            if (level().getBlockState(pos.set(x, y, z)).blocksMotion()) return false;
            if (x == ex && y == ey && z == ez) return true;
            if (tmx < tmy && tmx < tmz) {
                if (tmx > 1.0) return true;
                x += sx;
                tmx += tdx;
            } else if (tmy < tmz) {
                if (tmy > 1.0) return true;
                y += sy;
                tmy += tdy;
            } else {
                if (tmz > 1.0) return true;
                z += sz;
                tmz += tdz;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- ticking and movement

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (lastHurtByPlayerTime > 0) {
            lastHurtByPlayerTime--;
        } else {
            lastHurtByPlayer = null;
        }
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) {
            setLastHurtByMob(null);
        }
        if (isDeadOrDying() && level().isClientSide() == false) {
            tickDeath();
        }
        if (!level().isClientSide()) {
            tickEffects();
        }
        if (isSleeping() && !(level().getBlockState(sleepingPos.get()).getBlock() instanceof BedBlock)) {
            stopSleeping();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!isRemoved()) {
            aiStep();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    @Override
    public float maxUpStep() {
        return (float) attributeOr(Attributes.STEP_HEIGHT, 0.6);
    }

    @Override
    protected double getDefaultGravity() {
        return attributeOr(Attributes.GRAVITY, 0.08);
    }

    /**
     * Jump Boost and the block's jump factor are not added here, unlike Minecraft.
     */
    protected float getJumpPower() {
        return (float) attributeOr(Attributes.JUMP_STRENGTH, 0.42);
    }

    protected void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x, Math.max(getJumpPower(), motion.y), motion.z);
        if (isSprinting()) {
            double yaw = Math.toRadians(getYRot());
            setDeltaMovement(getDeltaMovement().add(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
    }

    protected void jumpInLiquid() {
        setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
    }

    public boolean canStandOnFluid(FluidState fluid) {
        return false;
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    public boolean isEffectiveAi() {
        return !level().isClientSide();
    }

    protected void serverAiStep() {
    }

    /** One step of living: AI on the server, jumping/swimming, then {@link #travel}. */
    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 motion = getDeltaMovement();
        double mx = Math.abs(motion.x) < 0.003 ? 0.0 : motion.x;
        double my = Math.abs(motion.y) < 0.003 ? 0.0 : motion.y;
        double mz = Math.abs(motion.z) < 0.003 ? 0.0 : motion.z;
        setDeltaMovement(mx, my, mz);
        if (isImmobile()) {
            jumping = false;
            xxa = 0.0F;
            zza = 0.0F;
        } else if (isEffectiveAi()) {
            serverAiStep();
        }
        if (jumping) {
            if (isInWater() && getFluidHeightInWater() > 0.0) {
                jumpInLiquid();
            } else if (onGround() && noJumpDelay == 0) {
                jumpFromGround();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        xxa *= 0.98F;
        zza *= 0.98F;
        if (!isSleeping() && !isPassenger()) {
            travel(new Vec3(xxa, 0.0, zza));
        }
        if (!level().isClientSide() && !isDeadOrDying()) {
            pushEntities();
        }
    }

    protected void pushEntities() {
    }

    /**
     * Walks along the input (strafe, up, forward) relative to the yaw: acceleration on ground, air
     * control, buoyant slow movement in water, gravity and drag.
     */
    public void travel(Vec3 input) {
        if (!isEffectiveAi() && !(this instanceof Player)) {
            return;
        }
        // Lava, climbing and elytra flight get no movement of their own here, unlike Minecraft.
        double gravity = getGravity();
        if (isInWater()) {
            float drag = isSprinting() ? 0.9F : 0.8F;
            moveRelative(0.02F, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 m = getDeltaMovement();
            if (horizontalCollision && isFree(m.x, m.y + 0.6 - getY() + yo, m.z)) {
                m = new Vec3(m.x, 0.3, m.z);
            }
            m = new Vec3(m.x * drag, m.y * 0.8, m.z * drag);
            if (gravity != 0.0 && !isSprinting()) {
                m = new Vec3(m.x, m.y - gravity / 16.0, m.z);
            }
            setDeltaMovement(m);
        } else {
            BlockState below = level().getBlockState(getOnPos());
            float friction = onGround() ? blockFriction(below) : 1.0F;
            float slip = onGround() ? friction * 0.91F : 0.91F;
            float accel = onGround() ? getSpeed() * (0.21600002F / (friction * friction * friction)) : getFlyingSpeed();
            moveRelative(accel, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 m = getDeltaMovement();
            double y = m.y - gravity;
            setDeltaMovement(m.x * slip, y * 0.98, m.z * slip);
        }
    }

    /**
     * Every block gives 0.6 here. Minecraft uses each block's own friction, so ice and slime
     * blocks slide there.
     */
    protected float blockFriction(BlockState state) {
        return 0.6F;
    }

    protected float getFlyingSpeed() {
        return getControllingPassenger() instanceof Player ? getSpeed() * 0.1F : 0.02F;
    }

    /** Adds the input, rotated by the yaw and scaled by {@code amount}, to the motion. */
    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.x * input.x + input.y * input.y + input.z * input.z;
        if (lengthSqr < 1.0E-7) return;
        Vec3 v = lengthSqr > 1.0 ? input.normalize() : input;
        v = v.scale(amount);
        double sin = Math.sin(Math.toRadians(getYRot()));
        double cos = Math.cos(Math.toRadians(getYRot()));
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    private boolean isFree(double x, double y, double z) {
        AABB moved = getBoundingBox().move(x, y, z);
        return noBlockCollision(moved) && getFluidHeightAt(moved) == 0.0;
    }

    /**
     * Only water counts here. Minecraft's liquid check for the same step-up test also finds lava.
     */
    private double getFluidHeightAt(AABB box) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = floor(box.minX); x <= floor(box.maxX); x++)
            for (int y = floor(box.minY); y <= floor(box.maxY); y++)
                for (int z = floor(box.minZ); z <= floor(box.maxZ); z++)
                    if (level().isWaterAt(pos.set(x, y, z))) return 1.0;
        return 0.0;
    }

    /** The item entity was picked up by this entity. */
    public void onItemPickup(ItemEntity item) {
    }

    // ---------------------------------------------------------------- saving

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
        ListTag armor = new ListTag();
        for (ItemStack stack : armorItems) armor.add(stack.isEmpty() ? new CompoundTag() : stack.save(registryAccess(), new CompoundTag()));
        tag.put("ArmorItems", armor);
        ListTag hands = new ListTag();
        for (ItemStack stack : handItems) hands.add(stack.isEmpty() ? new CompoundTag() : stack.save(registryAccess(), new CompoundTag()));
        tag.put("HandItems", hands);
        // Writes a single SleepingPos tag, while Minecraft stores SleepingX, SleepingY and
        // SleepingZ ints. Active effects, attributes and absorption are not saved here.
        sleepingPos.ifPresent(pos -> tag.put("SleepingPos", NbtUtils.writeBlockPos(pos)));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
        if (tag.contains("ArmorItems")) {
            ListTag armor = tag.getList("ArmorItems", 10);
            for (int i = 0; i < armorItems.size() && i < armor.size(); i++) {
                armorItems.set(i, ItemStack.parseOptional(registryAccess(), armor.getCompound(i)));
            }
        }
        if (tag.contains("HandItems")) {
            ListTag hands = tag.getList("HandItems", 10);
            for (int i = 0; i < handItems.size() && i < hands.size(); i++) {
                handItems.set(i, ItemStack.parseOptional(registryAccess(), hands.getCompound(i)));
            }
        }
        NbtUtils.readBlockPos(tag, "SleepingPos").ifPresent(this::setSleepingPos);
    }
}
