// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft 1.21.1): an accessor backed by a server level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();

    default void addFreshEntityWithPassengers(Entity entity) {
        getLevel().addFreshEntityWithPassengers(entity);
    }
}
