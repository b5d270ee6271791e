/*
 * Callback told of a runtime state change, given both the previous and new state.
 */
package com.kwai.chat.kwailink.base;

public interface RuntimeStateListener {

    void onStateChanged(RuntimeState oldState, RuntimeState newState);
}
