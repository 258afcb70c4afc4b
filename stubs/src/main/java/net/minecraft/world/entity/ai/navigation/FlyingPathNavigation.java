// Stand-in for net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (Minecraft 1.21.1): navigation through open air; here only a type the mod tests for (no mob in the stand-in uses it).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
