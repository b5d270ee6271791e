/*
 * Callback for pushed signals; uid is the current user's id at dispatch time.
 */
package com.kwai.chat.sdk.signal;

public interface SignalListener {
    void onSignalReceive(String uid, String cmd, byte[] body);
}
