/*
 * Callback contract for video lifecycle events: prepare, first frame, seek, completion and load
 * error.
 */
package com.kwai.sogame.combus.ui.videoview;

/**
 * 视频渲染相关的回调
 */

public interface IVideoViewRanderListener {
    void onPrepared();

    void onCompletion();

    void onFirstFrameRanderSuccess();

    void onSeekCompletion();

    void onLoadError();
}
