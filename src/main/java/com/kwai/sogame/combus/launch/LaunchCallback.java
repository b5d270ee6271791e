/*
 * Declares one no-argument callback method, onLaunchComplete, returning nothing.
 */
package com.kwai.sogame.combus.launch;

public interface LaunchCallback {

    void onLaunchComplete();
}
