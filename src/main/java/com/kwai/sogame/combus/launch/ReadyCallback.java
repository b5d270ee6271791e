/*
 * Callback with a single method, onReady, for signalling readiness to a listener.
 */
package com.kwai.sogame.combus.launch;

public interface ReadyCallback {

    void onReady();
}
