// Stand-in for net.minecraftforge.event.entity.living.BabyEntitySpawnEvent (Forge 52): posted when two mobs breed; cancelling it stops the birth.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    @Nullable
    private final AgeableMob child;

    /**
     * parentB is discarded here, while Forge's event stores it and returns it from getParentB.
     */
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob proposedChild) {
        this.parentA = parentA;
        this.child = proposedChild;
    }

    public Mob getParentA() {
        return parentA;
    }

    @Nullable
    public AgeableMob getChild() {
        return child;
    }
}
