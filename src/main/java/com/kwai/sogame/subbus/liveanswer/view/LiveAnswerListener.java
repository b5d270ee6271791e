package com.kwai.sogame.subbus.liveanswer.view;

/**
 * What the live video view tells its screen.
 */
public interface LiveAnswerListener {

    /**
     * The stream shows its first picture (or stopped): the background over it may change.
     */
    void updateBackground();

    /**
     * Playback failed: the room (and its stream URL) should be fetched again.
     */
    void scheduleRefresh();
}
