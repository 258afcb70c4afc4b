/*
 * Makes a descendant on the follow chore ride the same vehicle as its owning player. canUse
 * records the player and vehicle when the player is riding and the descendant is not on some other
 * mount. tick walks to the vehicle and mounts once within 5 blocks, waiting 800 ticks after a
 * failed mount. stop dismounts the descendant only if the player has left the vehicle.
 */
package net.lorreza.roamers.entity.ai.goals;

import java.util.EnumSet;

import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.ai.TaskUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class MountVehicleWithPlayerGoal extends Goal {

    protected final PlayerDescendant descendant;
    protected Player player;
    protected Entity vehicle;

    protected boolean canRide = true;

    /**
     * Ticks left to wait before another mount attempt after startRiding fails; reset to 800 on
     * success and in stop.
     */
    protected int tryTime = 800;

    public MountVehicleWithPlayerGoal(PlayerDescendant descendant) {
        this.descendant = descendant;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (descendant.currentChore == PlayerDescendant.AssignedChore.FOLLOW) {
            if (descendant.getOwner() instanceof Player player) {
                this.player = player;
                if (player.isPassenger()) {
                    Entity playerVehicle = player.getVehicle();
                    if (playerVehicle != null) {
                        vehicle = playerVehicle;
                        if (descendant.isPassenger()) {
                            // Riding something else keeps the goal from starting. Riding this
                            // vehicle already lets it start and simply idle in tick.
                            return descendant.getVehicle() == vehicle;
                        }
    
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return descendant.currentChore == PlayerDescendant.AssignedChore.FOLLOW && player != null && vehicle != null && player.getVehicle() == vehicle;
    }

    @Override
    public void start() {
        // Clears any path left over from other goals before tick takes over movement.
        descendant.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (descendant.getVehicle() == vehicle) {
            return;
        }

        // After a failed startRiding, canRide stays false and ticks only count tryTime down; once
        // it runs out, canRide is set again and the next tick tries anew. isInterruptable allows
        // other goals in meanwhile.
        if (!canRide) {
            if (--tryTime <= 0) {
                canRide = true;
                tryTime = 800;
            }
            return;
        }

        // Mounting is tried only within 5 blocks. A successful startRiding resets the wait
        // counter; a failed one leaves canRide false, so the next ticks count down.
        if (descendant.distanceTo(vehicle) <= 5) {
            descendant.swing(InteractionHand.MAIN_HAND);
            canRide = descendant.startRiding(vehicle);
            if (canRide) {
                tryTime = 800;
            }
        } else {
            TaskUtils.lookAndMoveTo(descendant, vehicle, 1.0, true);
        }
    }

    @Override
    public boolean isInterruptable() {
        return !canRide;
    }

    @Override
    public void stop() {
        super.stop();

        canRide = true;
        tryTime = 800;

        // If both are still on the vehicle, stop returns early and keeps the vehicle reference. If
        // the player got off, the descendant dismounts too and the reference is cleared.
        if (vehicle != null) {
            if (descendant.getVehicle() == vehicle) {
                if (player.getVehicle() != vehicle) {
                    descendant.stopRiding();
                } else {
                    return;
                }
            }
        }

        vehicle = null;
    }
}
