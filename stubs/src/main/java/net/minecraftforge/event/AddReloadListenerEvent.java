// Stand-in for net.minecraftforge.event.AddReloadListenerEvent (Forge 52): collects data reload listeners when server data is loaded.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /**
     * The registry access is dropped here, while Forge's event keeps it and returns it from a
     * getter.
     */
    public AddReloadListenerEvent(RegistryAccess registryAccess) {
    }

    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    public List<PreparableReloadListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
