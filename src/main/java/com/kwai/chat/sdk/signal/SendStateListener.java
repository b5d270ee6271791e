/*
 * Filters send-availability reports before they reach the app's listener. Every report is logged,
 * refreshes the app id when sending is possible, and goes to onSendAvailableStateReceived.
 * onSendAvailableStateChanged is called only when the state differs from the last one forwarded,
 * or when nothing has been forwarded since lastState was cleared.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;

class SendStateListener extends SendAvailableStateChangeListener {

    final KwaiSignalManager manager;

    /**
     * Null means the next report is always forwarded; checkConnectivity resets it to null.
     */
    private Boolean lastState = null;

    SendStateListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void setLastState(Boolean lastState) {
        this.lastState = lastState;
    }

    @Override
    public void onSendAvailableStateChanged(boolean canSend) {
        Logger.error("KwaiSignalManager", "start, signal:"
                + " onSendAvailableStateChanged = " + canSend
                + ", hash = " + this);

        if (canSend) {
            manager.fetchAppIdFromSdk();
        }

        if (manager.sendStateListener != null) {
            manager.sendStateListener.onSendAvailableStateReceived(canSend);
        }

        // only a real change is forwarded to the listener
        if (lastState != null && (canSend == lastState)) {
            Logger.warn("KwaiSignalManager onSendAvailableStateChanged but cancel , new is :" + canSend + " old is:" + lastState);
            return;
        }

        Logger.error("KwaiSignalManager", "start, signal:"
                + " mSendStateChangeListener = " + manager.sendStateListener);

        if (manager.sendStateListener != null) {
            manager.sendStateListener.onSendAvailableStateChanged(canSend);
        }

        lastState = canSend;
    }
}
