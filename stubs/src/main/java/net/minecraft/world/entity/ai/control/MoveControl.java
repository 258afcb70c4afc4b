// Stand-in for net.minecraft.world.entity.ai.control.MoveControl (Minecraft 1.21.1): walks a mob toward a wanted position, jumping up steps.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        if (operation != Operation.JUMPING) {
            this.operation = Operation.MOVE_TO;
        }
    }

    private float baseSpeed() {
        return (float) mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    /**
     * MOVE_TO: face the target and walk at speedModifier × movement speed; jump when the target is more
     * than a step higher and close, or when walking into a wall on the ground.
     */
    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX();
            double dz = wantedZ - mob.getZ();
            double dy = wantedY - mob.getY();
            double distSqr = dx * dx + dy * dy + dz * dz;
            if (distSqr < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            mob.setYRot(rotateTowards(mob.getYRot(), yaw, 90.0F));
            // Minecraft's MoveControl leaves body yaw to the body rotation control; this stub
            // copies the new yaw into it.
            mob.yBodyRot = mob.getYRot();
            mob.setSpeed((float) (speedModifier * baseSpeed()));
            double horizontalSqr = dx * dx + dz * dz;
            boolean stepUp = dy > mob.maxUpStep() && horizontalSqr < Math.max(1.0F, mob.getBbWidth());
            // Minecraft jumps here when the mob stands inside a block's collision shape below its
            // top, except doors and fences; this stub jumps on a wall bump while on the ground.
            boolean blocked = mob.horizontalCollision && mob.onGround() && dy > -0.5;
            if (stepUp || blocked) {
                mob.getJumpControl().jump();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.setSpeed((float) (speedModifier * baseSpeed()));
            if (mob.onGround() || mob.isInWater()) {
                operation = Operation.WAIT;
            }
        } else {
            mob.setZza(0.0F);
        }
    }

    protected enum Operation {
        WAIT,
        MOVE_TO,
        JUMPING
    }
}
