/*
 * Single callback for when clip scrolling comes to a stop.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

public interface ClipScrollStopListener {

    void onScrollStop();
}
