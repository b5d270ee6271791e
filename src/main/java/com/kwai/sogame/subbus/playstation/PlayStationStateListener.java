/*
 * Callback for changes to the playing and paused flags.
 */
package com.kwai.sogame.subbus.playstation;

public interface PlayStationStateListener {

    public void onPlayingChanged(boolean isPlaying);

    public void onPausedChanged(boolean isPaused);
}
