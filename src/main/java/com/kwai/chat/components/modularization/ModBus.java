/*
 * Contract for the module bus: events fan out to registered listeners, while an action request is
 * dispatched and returns one result.
 */
package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

/**
 * post event and dispatch action
 */
public interface ModBus {
    void postEvent(@NonNull ModEvent event);

    void addListener(@NonNull ModEventListener listener);

    void removeListener(@NonNull ModEventListener listener);

    ModActionResult dispatch(@NonNull ModActionRequest request);
}
