/*
 * A single callback, onInitFinish, signalling that initialization has finished.
 */
package com.kwai.sogame.subbus.kssync.bridge;

public interface ISyncInitBridge {

    void onInitFinish();
}
