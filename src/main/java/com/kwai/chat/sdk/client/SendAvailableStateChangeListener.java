package com.kwai.chat.sdk.client;

/**
 * Told whether the link can send: onSendAvailableStateReceived on every report,
 * onSendAvailableStateChanged when the state changes. setLastState lets a handler that filters
 * repeated states forget the last one.
 */
public abstract class SendAvailableStateChangeListener {

    public abstract void onSendAvailableStateChanged(boolean canSend);

    public void onSendAvailableStateReceived(boolean canSend) {
    }

    public void setLastState(Boolean lastState) {
    }
}
