// Stand-in for net.minecraft.world.entity.ai.behavior.BehaviorUtils (Minecraft 1.21.1): helpers of the brain behaviours (item throwing).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    public static final Vec3 ENTITY_COLLISION_SPEED = new Vec3(0.3, 0.3, 0.3);

    public static void throwItem(LivingEntity thrower, ItemStack stack, Vec3 target) {
        throwItem(thrower, stack, target, ENTITY_COLLISION_SPEED, 0.2F);
    }

    /** Drops the stack from below the thrower's eyes with a velocity toward {@code target}. */
    public static void throwItem(LivingEntity thrower, ItemStack stack, Vec3 target, Vec3 speed, float yOffset) {
        double y = thrower.getEyeY() - yOffset;
        ItemEntity item = new ItemEntity(thrower.level(), thrower.getX(), y, thrower.getZ(), stack);
        item.setThrower(thrower);
        Vec3 direction = target.subtract(thrower.getX(), y, thrower.getZ()).normalize();
        item.setDeltaMovement(direction.x * speed.x, direction.y * speed.y, direction.z * speed.z);
        item.setDefaultPickUpDelay();
        thrower.level().addFreshEntity(item);
    }
}
