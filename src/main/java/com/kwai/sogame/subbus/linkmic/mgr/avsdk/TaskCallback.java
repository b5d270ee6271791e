/*
 * A single no-argument hook, onDone, for signalling that work has finished.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

public interface TaskCallback {

    void onDone();

}
