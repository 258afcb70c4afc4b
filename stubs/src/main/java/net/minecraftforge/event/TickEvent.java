// Stand-in for net.minecraftforge.event.TickEvent (Forge 52): tick events posted on MinecraftForge.EVENT_BUS at START and END of a tick.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Type {
        LEVEL
    }

    public enum Phase {
        START, END
    }

    public final Phase phase;

    public TickEvent(Type type, LogicalSide side, Phase phase) {
        this.phase = phase;
    }

    /** One level's tick. Posted by ServerLevel.tick() with START before and END after the tick's work. */
    public static class LevelTickEvent extends TickEvent {
        public final Level level;

        public LevelTickEvent(LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime) {
            super(Type.LEVEL, side, phase);
            this.level = level;
        }
    }
}
