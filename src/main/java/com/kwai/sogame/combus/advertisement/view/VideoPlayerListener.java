package com.kwai.sogame.combus.advertisement.view;

import android.view.View;

import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.ui.videoview.VideoStateListener;

/**
 * Playback callbacks of the ad video: starts the video once it is ready (only while the container
 * is active), hides the overlays at the first frame, and restores them at the end.
 */
class VideoPlayerListener implements VideoStateListener {

    final KSAdVideoContainerView videoView;

    VideoPlayerListener(KSAdVideoContainerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onInitSuccess() {
        // Playback starts only while the container is active, so a video prepared in an inactive
        // container stays unstarted.
        if (videoView.videoView != null && videoView.isActive) {
            videoView.videoView.start();
        }
    }

    @Override
    public void onFirstFrame() {
        // Reports play start to the ad SDK, then hides the cover image, mask, replay and copy
        // overlays so the video is visible.
        KsNativeAdReporter.reportAdVideoPlayStart(videoView.nativeAd);
        Logger.e("KSAdBaseView", "video first frame");
        videoView.adImageView.setVisibility(View.GONE);
        videoView.coverMask.setVisibility(View.GONE);
        videoView.replayText.setVisibility(View.GONE);
        videoView.operationCopyText.setVisibility(View.GONE);
        // Size the container once the video dimensions are known. A nonzero videoWidth skips this,
        // so later first frames (after a replay) do not resize the container again.
        if (videoView.videoWidth == 0 && videoView.videoView != null) {
            videoView.adjustSize(videoView.videoView.getVideoWidth(), videoView.videoView.getVideoHeight());
        }
    }

    @Override
    public void onPlayCompleted() {
        // Reports the end, restores the overlays hidden at start, and then releases the player.
        KsNativeAdReporter.reportAdVideoPlayEnd(videoView.nativeAd);
        Logger.e("KSAdBaseView", "video onCompletion");
        videoView.adImageView.setVisibility(View.VISIBLE);
        videoView.coverMask.setVisibility(View.VISIBLE);
        videoView.replayText.setVisibility(View.VISIBLE);
        videoView.operationCopyText.setVisibility(View.VISIBLE);
        videoView.releaseVideo();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onInfo() {
    }
}
