// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event, written for this project: the listeners in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Host: the registered listeners, to be fired in order. */
    public List<T> listeners() {
        return listeners;
    }
}
