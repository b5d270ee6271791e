/*
 * Receives preview player events and keeps the presenter's UI in step with playback. onLoadedData
 * enables touch seeking and tells the playback view it is ready. onTimeUpdate moves the seekbar,
 * unless the user is dragging it, and advances the lyric highlight. onSeeked re-highlights the
 * lyrics at the new position. The remaining callbacks only log, and onFrameRender does nothing.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvPlaybackView;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;

/**
 * 播放时间回调
 */
class KtvPreviewListener implements PreviewEventListener {

    final KtvPreviewPresenter presenter;

    KtvPreviewListener(KtvPreviewPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onLoadedData(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onLoadedData");
        presenter.isTouchEnabled = true; //只有这个回调以后，seek才是有效的
        // The view reference can come back null, so the ready call is skipped in that case.
        KtvPlaybackView playbackView = presenter.listenerRef.get();
        if (playbackView != null) {
            playbackView.onPreviewReady();
        }
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onPlay");
    }

    @Override
    public void onPause(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onPause");
    }

    @Override
    public void onWaiting(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onWaiting");
    }

    @Override
    public void onPlaying(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onPlaying");
    }

    @Override
    public void onSeeking(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onSeeking");
    }

    @Override
    public void onSeeked(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onSeeked");
        if (presenter.lyricView != null) {
            // Player time is in seconds relative to the clip and lyrics use song milliseconds, so
            // the start offset is added; for example, start 30000 and 2.5 s give 32500.
            int timeMs = (int)(presenter.ktvInfo.getStartTime() + player.getCurrentTime() * 1000);
            presenter.lyricView.updateHighlight(timeMs, true, true);
        }
    }

    @Override
    public void onError(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onError");
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double currentTime) {
        // While a drag is in progress, playback does not move the seekbar, so the thumb stays
        // under the finger.
        if (!presenter.isDraggingPreview) {
            // The seekbar gets the position in milliseconds within the range 0 to the recorded
            // audio duration.
            presenter.seekbar.updatePlayback((long)(currentTime * 1000), 0L, presenter.ktvInfo.getRecordAudioDuration(),
                presenter.isDraggingPreview);
        }
        if (presenter.lyricView != null) {
            // Lyric highlighting still follows playback during a drag; only the seekbar update is
            // held back.
            int timeMs = (int)(presenter.ktvInfo.getStartTime() + currentTime * 1000);
            presenter.lyricView.updateHighlight(timeMs, true, false);
        }
    }

    @Override
    public void onEnd(PreviewPlayer player) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onEnd");
    }

    @Override
    public void onFrameRender(PreviewPlayer preview, double presentationTimeSeconds, long[] assetIds) {
    }

    @Override
    public void onSlideShowReady(PreviewPlayer preview) {
        Logger.info("KtvPreview:KtvPreviewPresenter", "onSlideShowReady");
    }

}
