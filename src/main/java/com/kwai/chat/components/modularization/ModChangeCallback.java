package com.kwai.chat.components.modularization;

/**
 * MOD change callback
 */
public interface ModChangeCallback {
    /**
     * if the event is accepted, the callback will be invoked
     *
     * @param event
     * @return TRUE to accept
     */
    boolean isAccepted(ModChangeEvent event);

    /**
     * Called only after isAccepted returned true for the same event, while the router holds its
     * callback lock.
     */
    void onModChanged(ModChangeEvent event);
}
