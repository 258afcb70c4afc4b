// Stand-in for net.minecraftforge.common.MinecraftForge (Forge 52): holds the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: ticks, entity joins, block events, reload listeners. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
