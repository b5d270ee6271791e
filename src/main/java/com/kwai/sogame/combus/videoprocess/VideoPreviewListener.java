/*
 * Listens to the activity's PreviewPlayer and acts only on rendered frames. While the cover image
 * is still visible, each frame posts a HideCoverRunnable through the activity's postSafely, so the
 * cover goes away once video is drawn. Every other playback callback is a no-op.
 */
package com.kwai.sogame.combus.videoprocess;

import android.view.View;

import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;

 class VideoPreviewListener implements PreviewEventListener {

    /**
     * Package-visible so HideCoverRunnable can reach the activity's coverView.
     */
    final VideoProcessActivity activity ;
    VideoPreviewListener(VideoProcessActivity videoProcessActivity) {
        this.activity = videoProcessActivity;
    }

    @Override
    public void onPlay(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onPause(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onEnd(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onError(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onSeeking(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onSeeked(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onSlideShowReady(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onPlaying(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onWaiting(PreviewPlayer previewPlayer) {

    }

    @Override
    public void onTimeUpdate(PreviewPlayer previewPlayer, double v) {

    }

    @Override
    public void onFrameRender(PreviewPlayer previewPlayer, double v, long[] longs) {
        // hide the cover image once the first frame is rendered
        if(activity.coverView.getVisibility() == View.VISIBLE) {
            // Visibility is read before any hide has run, so frames that arrive before the first
            // runnable takes effect may post more of them; each extra run just sets GONE again.
            activity.postSafely(new HideCoverRunnable(this));
        }

    }

    @Override
    public void onLoadedData(PreviewPlayer previewPlayer) {

    }

}
