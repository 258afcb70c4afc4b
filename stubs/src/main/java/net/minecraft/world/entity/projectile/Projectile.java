// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft 1.21.1): an entity shot by an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.ownerUUID = owner == null ? null : owner.getUUID();
        this.cachedOwner = owner;
    }

    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof ServerLevel serverLevel) {
            cachedOwner = serverLevel.getEntity(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** Launches along (x, y, z) at {@code velocity} with random spread ({@code inaccuracy}). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize();
        direction = direction.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(direction);
        double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        setYRot((float) Math.toDegrees(Math.atan2(direction.x, direction.z)));
        setXRot((float) Math.toDegrees(Math.atan2(direction.y, horizontal)));
    }

    /** The owner can only be hit once the projectile has left its box. */
    protected boolean canHitEntity(Entity target) {
        if (!target.isAlive() || target.isSpectator()) return false;
        Entity owner = getOwner();
        return owner == null || leftOwner || !owner.is(target) && owner.getVehicle() != target;
    }

    protected void updateLeftOwner() {
        Entity owner = getOwner();
        // Only overlap with the owner's enlarged box is checked; the real Projectile looks along
        // its motion for any entity sharing the owner's root vehicle.
        if (!leftOwner && (owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox()))) {
            leftOwner = true;
        }
    }

    protected void onHitEntity(Entity target) {
    }

    /**
     * Empty here; the real Projectile passes the hit to the block's state, so blocks such as
     * targets and bells react.
     */
    protected void onHitBlock(BlockPos pos) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        if (leftOwner) tag.putBoolean("LeftOwner", true);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.getBoolean("LeftOwner");
    }
}
