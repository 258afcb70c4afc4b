// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (Minecraft 1.21.1): a thrown projectile flying with gravity until it hits.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    /** Flies one step; the first entity or motion-blocking block on the way is hit. */
    @Override
    public void tick() {
        super.tick();
        updateLeftOwner();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion.x, motion.y, motion.z);
        // The stub samples points about a quarter block apart, testing whole motion-blocking
        // blocks and entity boxes grown by 0.3, while the game traces a ray against block
        // collision shapes and entity boxes.
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.25));
        for (int i = 1; i <= steps && !isRemoved(); i++) {
            double t = (double) i / steps;
            Vec3 point = new Vec3(from.x + motion.x * t, from.y + motion.y * t, from.z + motion.z * t);
            Entity hitEntity = findEntityAt(point);
            if (hitEntity != null) {
                setPos(point);
                onHitEntity(hitEntity);
                onHit();
                // Unlike the game, which still moves and applies drag after a hit, the stub stops
                // here.
                return;
            }
            BlockPos block = new BlockPos((int) Math.floor(point.x), (int) Math.floor(point.y), (int) Math.floor(point.z));
            if (level().getBlockState(block).blocksMotion()) {
                setPos(point);
                onHitBlock(block);
                onHit();
                return;
            }
        }
        setPos(to);
        double drag = isInWater() ? 0.8 : 0.99;
        setDeltaMovement(motion.x * drag, motion.y * drag - getGravity(), motion.z * drag);
    }

    @Nullable
    private Entity findEntityAt(Vec3 point) {
        AABB probe = new AABB(point.x - 0.125, point.y - 0.125, point.z - 0.125, point.x + 0.125, point.y + 0.125, point.z + 0.125);
        for (Entity entity : level().getEntities(this, probe.inflate(0.3), this::canHitEntity)) {
            if (entity.getBoundingBox().inflate(0.3).intersects(probe)) {
                return entity;
            }
        }
        return null;
    }

    /** After any hit; default: nothing. */
    protected void onHit() {
    }
}
