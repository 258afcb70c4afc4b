// Stand-in for net.minecraft.world.level.gameevent.GameEvent (Minecraft 1.21.1): vibration-style world events (recorded in the level's event log).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = register("block_change");
    public static final Holder.Reference<GameEvent> BLOCK_CLOSE = register("block_close");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");
    public static final Holder.Reference<GameEvent> BLOCK_OPEN = register("block_open");
    public static final Holder.Reference<GameEvent> EAT = register("eat");

    private static Holder.Reference<GameEvent> register(String id) {
        return BuiltInRegistries.GAME_EVENT.register(ResourceLocation.withDefaultNamespace(id), new GameEvent(16));
    }
}
