// Stand-in for net.minecraft.world.entity.projectile.Snowball (Minecraft 1.21.1): thrown snowball; hits for no damage and breaks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    public Snowball(Level level, LivingEntity shooter) {
        super(EntityType.SNOWBALL, shooter, level);
    }

    /** The target is "hurt" for 0 damage by the thrower (so it notices who threw). */
    @Override
    protected void onHitEntity(Entity target) {
        target.hurt(damageSources().thrown(this, getOwner()), 0.0F);
    }

    @Override
    protected void onHit() {
        if (!level().isClientSide()) {
            level().broadcastEntityEvent(this, (byte) 3);
            discard();
        }
    }
}
