package com.velbeno.plugin.magicemoji.component;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the dispatchers: holds the registered listeners; subclasses iterate {@link #listeners}
 * (locking on it) to dispatch.
 */
public abstract class ListenerRegistry<T> {

    protected final List<T> listeners = new ArrayList<>();

    public void registerListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(T listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
