// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.21.1 + Forge): position, motion with block collision, riding, synched data, saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    public final RandomSource random = RandomSource.create();
    protected UUID uuid;
    protected final SynchedEntityData entityData;

    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public double yo;
    private AABB bb;
    private EntityDimensions dimensions;

    public int tickCount;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    private boolean onGround;
    public float fallDistance;
    public int invulnerableTime;
    protected boolean wasTouchingWater;
    @Nullable private RemovalReason removalReason;

    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    public int boardingCooldown;

    /**
     * Custom name, its visibility, silence, no-gravity, sprinting and the shift key are plain
     * fields in this stub, while the game keeps them in the synced entity data, so changing them
     * here never reaches onSyncedDataUpdated.
     */
    @Nullable private Component customName;
    private boolean customNameVisible;
    private boolean silent;
    private boolean noGravity;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean invulnerable;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // virtual call while entityData is still null, as in the game
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0, 0.0, 0.0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean is(Entity entity) {
        return this == entity;
    }

    // ---------------------------------------------------------------- position and rotation

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getX(double scale) {
        return position.x + getBbWidth() * scale;
    }

    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public double getZ(double scale) {
        return position.z + getBbWidth() * scale;
    }

    public double getRandomX(double scale) {
        return getX((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return getZ((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public int getBlockX() {
        return blockPosition.getX();
    }

    public int getBlockY() {
        return blockPosition.getY();
    }

    public int getBlockZ() {
        return blockPosition.getZ();
    }

    /** The block the entity stands on (just below its feet). */
    public BlockPos getOnPos() {
        // This stub always takes the block 0.2 below the feet; the game first uses the supporting
        // block found by the last collision, which can differ at block edges.
        return new BlockPos(floor(position.x), floor(position.y - 0.2), floor(position.z));
    }

    public BlockState getBlockStateOn() {
        return level.getBlockState(getOnPos());
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return dimensions.eyeHeight();
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    /** Scale applied to the type's dimensions (babies are smaller). */
    public float getScale() {
        return 1.0F;
    }

    public void refreshDimensions() {
        this.dimensions = type.getDimensions().scale(getScale());
        this.bb = dimensions.makeBoundingBox(position);
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        this.bb = dimensions.makeBoundingBox(position);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPosRaw(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        int bx = floor(x), by = floor(y), bz = floor(z);
        if (bx != blockPosition.getX() || by != blockPosition.getY() || bz != blockPosition.getZ()) {
            this.blockPosition = new BlockPos(bx, by, bz);
        }
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yo = y;
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    /** Unit vector the entity looks along (pitch and yaw in degrees). */
    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    /** Horizontal direction from the yaw: 0 = south, 90 = west, 180 = north, 270 = east. */
    public Direction getDirection() {
        int index = floor(getYRot() / 90.0 + 0.5) & 3;
        return switch (index) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(Entity other, double distance) {
        return distanceToSqr(other) < distance * distance;
    }

    // ---------------------------------------------------------------- motion

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    public float maxUpStep() {
        return 0.0F;
    }

    /**
     * Moves by {@code movement}, stopped by the full-cube collision boxes of blocks whose state blocks
     * motion (fences and closed gates count 1.5 high). Sets onGround and the collision flags.
     */
    public void move(MoverType type, Vec3 movement) {
        // The MoverType is ignored here; the game limits piston pushes and collides with the
        // actual block shapes, the world border and solid entities such as boats.
        Vec3 allowed = collide(movement);
        if (allowed.x != 0 || allowed.y != 0 || allowed.z != 0) {
            setPos(getX() + allowed.x, getY() + allowed.y, getZ() + allowed.z);
        }
        boolean collidedX = Math.abs(movement.x - allowed.x) > 1.0E-5;
        boolean collidedZ = Math.abs(movement.z - allowed.z) > 1.0E-5;
        this.horizontalCollision = collidedX || collidedZ;
        this.verticalCollision = movement.y != allowed.y;
        this.verticalCollisionBelow = verticalCollision && movement.y < 0.0;
        this.onGround = verticalCollisionBelow;
        if (horizontalCollision) {
            setDeltaMovement(collidedX ? 0.0 : deltaMovement.x, deltaMovement.y, collidedZ ? 0.0 : deltaMovement.z);
        }
        if (verticalCollision) {
            setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
        }
        if (onGround) {
            if (fallDistance > 0.0F) {
                checkFallDamage(fallDistance);
            }
            fallDistance = 0.0F;
        } else if (allowed.y < 0.0) {
            fallDistance -= (float) allowed.y;
        }
        if (isInWater()) {
            fallDistance = 0.0F;
        }
    }

    /** Called on landing with the distance fallen. */
    protected void checkFallDamage(float distance) {
    }

    private Vec3 collide(Vec3 movement) {
        AABB box = bb;
        List<AABB> shapes = blockCollisions(expand(box, movement));
        double dy = movement.y;
        for (AABB s : shapes) dy = clipY(s, box, dy);
        box = box.move(0, dy, 0);
        double dx = movement.x, dz = movement.z;
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst) {
            for (AABB s : shapes) dz = clipZ(s, box, dz);
            box = box.move(0, 0, dz);
        }
        for (AABB s : shapes) dx = clipX(s, box, dx);
        box = box.move(dx, 0, 0);
        if (!zFirst) {
            for (AABB s : shapes) dz = clipZ(s, box, dz);
        }
        // step up onto low obstacles (snow layers, paths) when walking on the ground (not in mid-air)
        if (maxUpStep() > 0.0F && (onGround || movement.y < 0 && dy != movement.y) && (dx != movement.x || dz != movement.z)) {
            AABB up = bb;
            double sy = maxUpStep();
            for (AABB s : blockCollisions(expand(up, new Vec3(movement.x, sy, movement.z)))) sy = clipY(s, up, sy);
            up = up.move(0, sy, 0);
            List<AABB> stepShapes = blockCollisions(expand(up, new Vec3(movement.x, 0, movement.z)));
            double sx = movement.x, sz = movement.z;
            for (AABB s : stepShapes) sx = clipX(s, up, sx);
            up = up.move(sx, 0, 0);
            for (AABB s : stepShapes) sz = clipZ(s, up, sz);
            up = up.move(0, 0, sz);
            double down = -sy + Math.min(0, movement.y);
            for (AABB s : blockCollisions(expand(up, new Vec3(0, down, 0)))) down = clipY(s, up, down);
            if (sx * sx + sz * sz > dx * dx + dz * dz + 1.0E-7) {
                return new Vec3(sx, sy + down, sz);
            }
        }
        return new Vec3(dx, dy, dz);
    }

    private static AABB expand(AABB box, Vec3 m) {
        return new AABB(Math.min(box.minX, box.minX + m.x), Math.min(box.minY, box.minY + m.y), Math.min(box.minZ, box.minZ + m.z),
                Math.max(box.maxX, box.maxX + m.x), Math.max(box.maxY, box.maxY + m.y), Math.max(box.maxZ, box.maxZ + m.z));
    }

    /** Collision boxes of the blocks touching {@code area} (expanded down for tall fences). */
    protected List<AABB> blockCollisions(AABB area) {
        List<AABB> out = new ArrayList<>();
        int x0 = floor(area.minX - 1.0E-7), x1 = floor(area.maxX + 1.0E-7);
        int y0 = floor(area.minY - 1.0E-7) - 1, y1 = floor(area.maxY + 1.0E-7);
        int z0 = floor(area.minZ - 1.0E-7), z1 = floor(area.maxZ + 1.0E-7);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockState state = level.getBlockState(pos.set(x, y, z));
                    double height = collisionHeight(state);
                    if (height > 0.0) {
                        out.add(new AABB(x, y, z, x + 1, y + height, z + 1));
                    }
                }
            }
        }
        return out;
    }

    /** Height of the collision cube of a block: 0 (passable), 1, or 1.5 for fences and closed gates. */
    public static double collisionHeight(BlockState state) {
        if (!state.blocksMotion()) return 0.0;
        if (state.getBlock() instanceof FenceBlock || state.getBlock() instanceof FenceGateBlock) return 1.5;
        return 1.0;
    }

    private static final double EPS = 1.0E-7;

    private static double clipY(AABB s, AABB box, double dy) {
        if (box.maxX <= s.minX + EPS || box.minX >= s.maxX - EPS || box.maxZ <= s.minZ + EPS || box.minZ >= s.maxZ - EPS) return dy;
        if (dy > 0 && box.maxY <= s.minY + EPS) return Math.min(dy, s.minY - box.maxY);
        if (dy < 0 && box.minY >= s.maxY - EPS) return Math.max(dy, s.maxY - box.minY);
        return dy;
    }

    private static double clipX(AABB s, AABB box, double dx) {
        if (box.maxY <= s.minY + EPS || box.minY >= s.maxY - EPS || box.maxZ <= s.minZ + EPS || box.minZ >= s.maxZ - EPS) return dx;
        if (dx > 0 && box.maxX <= s.minX + EPS) return Math.min(dx, s.minX - box.maxX);
        if (dx < 0 && box.minX >= s.maxX - EPS) return Math.max(dx, s.maxX - box.minX);
        return dx;
    }

    private static double clipZ(AABB s, AABB box, double dz) {
        if (box.maxY <= s.minY + EPS || box.minY >= s.maxY - EPS || box.maxX <= s.minX + EPS || box.minX >= s.maxX - EPS) return dz;
        if (dz > 0 && box.maxZ <= s.minZ + EPS) return Math.min(dz, s.minZ - box.maxZ);
        if (dz < 0 && box.minZ >= s.maxZ - EPS) return Math.max(dz, s.maxZ - box.minZ);
        return dz;
    }

    /** True when no motion-blocking block intersects {@code box}. */
    public boolean noBlockCollision(AABB box) {
        for (AABB s : blockCollisions(box)) {
            if (s.maxX > box.minX + EPS && s.minX < box.maxX - EPS && s.maxY > box.minY + EPS && s.minY < box.maxY - EPS
                    && s.maxZ > box.minZ + EPS && s.minZ < box.maxZ - EPS) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- fluids

    public boolean isInWater() {
        return wasTouchingWater;
    }

    /** Water height above the feet, 0 when not in water (water blocks count 8/9 full). */
    public double getFluidHeightInWater() {
        // Each water block counts 8/9 high in this stub; the game uses each fluid state's own
        // height, so flowing water is lower and water under water counts full.
        AABB box = bb;
        double height = 0.0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = floor(box.minX + 0.001); x <= floor(box.maxX - 0.001); x++) {
            for (int z = floor(box.minZ + 0.001); z <= floor(box.maxZ - 0.001); z++) {
                for (int y = floor(box.minY + 0.001); y <= floor(box.maxY - 0.001); y++) {
                    if (level.isWaterAt(pos.set(x, y, z))) {
                        double top = y + 8.0 / 9.0;
                        if (top > box.minY) height = Math.max(height, top - box.minY);
                    }
                }
            }
        }
        return height;
    }

    protected void updateInWaterState() {
        // No current pushes the entity here; the game also adds the water flow to its motion while
        // updating this state.
        this.wasTouchingWater = getFluidHeightInWater() > 0.0;
        if (wasTouchingWater) {
            this.fallDistance = 0.0F;
            clearFire();
        }
    }

    // ---------------------------------------------------------------- ticking

    /** One tick; the level counts {@link #tickCount} before calling this. */
    public void tick() {
        baseTick();
    }

    public void baseTick() {
        this.yo = getY();
        if (boardingCooldown > 0) boardingCooldown--;
        if (vehicle != null && vehicle.isRemoved()) stopRiding();
        updateInWaterState();
        if (remainingFireTicks > 0) {
            // The game checks the count before counting down and skips this damage in lava or for
            // fire-immune entities, which burn out four ticks at a time.
            remainingFireTicks--;
            if (remainingFireTicks % 20 == 0 && !level.isClientSide()) {
                hurt(damageSources().onFire(), 1.0F);
            }
        }
        if (getY() < level.getMinBuildHeight() - 64) {
            onBelowWorld();
        }
        if (vehicle != null) {
            // The game moves riders after their vehicle from the passenger's ride tick, not from
            // the base tick.
            vehicle.positionRider(this);
        }
    }

    protected void onBelowWorld() {
        discard();
    }

    // ---------------------------------------------------------------- damage and removal

    public boolean hurt(DamageSource source, float amount) {
        // The game's base Entity.hurt always returns false after marking the entity hurt; this
        // stub returns true for any source the entity is not invulnerable to.
        return !isInvulnerableTo(source) && !isRemoved();
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Any player-caused source passes invulnerability in this stub; the game only lets through
        // creative-mode players and damage types that bypass it, and also makes fire-immune
        // entities immune to fire.
        return isRemoved() || invulnerable && !(source.getEntity() instanceof Player);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public final void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        // Nothing tells the level here; the game also hands the reason to the entity's level
        // callback so the level stops tracking it.
        if (removalReason == null) {
            this.removalReason = reason;
            ejectPassengers();
            stopRiding();
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    /** Forge: called by the level after the entity joined it. */
    public void onAddedToWorld() {
    }

    /** Forge: called by the level when the entity left it. */
    public void onRemovedFromWorld() {
    }

    public void handleEntityEvent(byte id) {
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public boolean isSpectator() {
        return false;
    }

    // ---------------------------------------------------------------- names and flags

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        // The game also applies team formatting and adds a hover event and the UUID as insertion
        // text; this stub returns the bare name.
        return getName();
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    /** Nothing makes an entity invisible in the stand-in. */
    public boolean isInvisible() {
        return false;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isAlliedTo(Entity other) {
        // Always false in this stub; the game compares the scoreboard teams of both entities.
        return false;
    }

    // ---------------------------------------------------------------- sound, events, drops

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(@Nullable SoundEvent sound, float volume, float pitch) {
        if (sound != null && !isSilent()) {
            level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
        }
    }

    /** Game events (vibrations) are not simulated by the stand-in. */
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity entity) {
    }

    public void gameEvent(Holder<GameEvent> event) {
        gameEvent(event, this);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    /** Drops the stack as an ItemEntity at the feet (plus yOffset); null for empty stacks or on the client. */
    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    // ---------------------------------------------------------------- riding

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity e = vehicle.vehicle; e != null; e = e.vehicle) {
            if (e == this) return false;
        }
        if (!force && (!vehicle.canAddPassenger(this) || boardingCooldown > 0)) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        removeVehicle();
    }

    public void removeVehicle() {
        if (vehicle != null) {
            Entity old = vehicle;
            this.vehicle = null;
            old.removePassenger(this);
            this.boardingCooldown = 60;
        }
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public void ejectPassengers() {
        for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
    }

    public void positionRider(Entity passenger) {
        if (hasPassenger(passenger)) {
            passenger.setPos(getX(), getY() + getPassengersRidingOffset(), getZ());
        }
    }

    protected double getPassengersRidingOffset() {
        // The game places riders at the vehicle type's passenger attachment points, not at a fixed
        // three quarters of the height.
        return getBbHeight() * 0.75;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    // ---------------------------------------------------------------- saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(getYRot()));
        rotation.add(FloatTag.valueOf(getXRot()));
        tag.put("Rotation", rotation);
        tag.putFloat("FallDistance", fallDistance);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putUUID("UUID", uuid);
        // Saved as plain text in this stub, so styling is lost on reload; the game stores the name
        // as a JSON text component.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
        if (silent) tag.putBoolean("Silent", true);
        if (noGravity) tag.putBoolean("NoGravity", true);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.contains("Pos")) {
            ListTag pos = tag.getList("Pos", 6);
            // The game clamps a loaded position to the world's coordinate limits and zeroes any
            // motion component larger than 10; this stub takes both as stored.
            setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
            this.yo = getY();
        }
        if (tag.contains("Motion")) {
            ListTag motion = tag.getList("Motion", 6);
            setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        }
        if (tag.contains("Rotation")) {
            ListTag rotation = tag.getList("Rotation", 5);
            setYRot(rotation.getFloat(0));
            setXRot(rotation.getFloat(1));
        }
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        customNameVisible = tag.getBoolean("CustomNameVisible");
        silent = tag.getBoolean("Silent");
        noGravity = tag.getBoolean("NoGravity");
        readAdditionalSaveData(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }

    protected static int floor(double value) {
        return (int) Math.floor(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + String.format("%.2f", getX())
                + ", y=" + String.format("%.2f", getY()) + ", z=" + String.format("%.2f", getZ()) + "]";
    }

    /**
     * Only two reasons exist in this stub; the game's enum also has unload and dimension-change
     * reasons and records for each whether the entity is destroyed and saved.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
