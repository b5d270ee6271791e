/*
 * Single-method callback that implementers use to react to the splash being done.
 */
package com.kwai.sogame.combus.launch;

public interface OnSplashDoneListener {
    void onSplashDone();
}
