// Stand-in for net.minecraftforge.eventbus.api.Event (Forge 52): base of every posted event (nothing cancels events in the stand-in).
package net.minecraftforge.eventbus.api;

public class Event {
    public Event() {
    }
}
