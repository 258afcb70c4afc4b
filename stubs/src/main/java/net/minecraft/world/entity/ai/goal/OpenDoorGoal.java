// Stand-in for net.minecraft.world.entity.ai.goal.OpenDoorGoal (Minecraft 1.21.1): opens a door on the path and optionally closes it after passing.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends DoorInteractGoal {
    private final boolean closeDoor;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        super(mob);
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean canContinueToUse() {
        return closeDoor && forgetTime > 0 && super.canContinueToUse();
    }

    @Override
    public void start() {
        super.start();
        forgetTime = 20;
        setOpen(true);
    }

    @Override
    public void stop() {
        setOpen(false);
    }

    @Override
    public void tick() {
        forgetTime--;
        super.tick();
    }
}
