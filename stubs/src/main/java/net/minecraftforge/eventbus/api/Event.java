// Stand-in for net.minecraftforge.eventbus.api.Event (Forge 52): base of every posted event; a listener may cancel it.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
