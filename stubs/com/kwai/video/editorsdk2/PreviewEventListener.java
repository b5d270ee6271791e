package com.kwai.video.editorsdk2;

/**
 * Part of the stand-in for the video editor SDK: what a PreviewPlayer reports, on the main thread.
 */
public interface PreviewEventListener {
    void onEnd(PreviewPlayer player);

    void onError(PreviewPlayer player);

    void onFrameRender(PreviewPlayer player, double presentationTimeSeconds, long[] assetIds);

    void onLoadedData(PreviewPlayer player);

    void onPause(PreviewPlayer player);

    void onPlay(PreviewPlayer player);

    void onPlaying(PreviewPlayer player);

    void onSeeked(PreviewPlayer player);

    void onSeeking(PreviewPlayer player);

    void onSlideShowReady(PreviewPlayer player);

    void onTimeUpdate(PreviewPlayer player, double currentTime);

    void onWaiting(PreviewPlayer player);
}
