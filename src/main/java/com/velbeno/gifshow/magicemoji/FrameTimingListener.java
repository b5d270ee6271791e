/*
 * Callback told when a tracked node starts, then given frame time and elapsed durations.
 */
package com.velbeno.gifshow.magicemoji;

import app.core.TrackNode;

public interface FrameTimingListener {

    void onStart(TrackNode trackNode);

    void onTiming(TrackNode trackNode, long frameTime, long timeElapsed, long totalTimeElapsed);
}
