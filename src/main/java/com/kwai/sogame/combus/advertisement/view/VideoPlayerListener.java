package com.kwai.sogame.combus.advertisement.view;

import android.view.View;

import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.ui.videoview.VideoPlayerCallback;

class VideoPlayerListener implements VideoPlayerCallback {

    final KSAdVideoContainerView videoView;

    VideoPlayerListener(KSAdVideoContainerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPlayerStarted() {
        // Reports play start to the ad SDK, then hides the cover image, mask, replay and copy
        // overlays so the video is visible.
        KsNativeAdReporter.reportAdVideoPlayStart(videoView.nativeAd);
        Logger.e("KSAdBaseView", "video onPlayerStarted");
        videoView.adImageView.setVisibility(View.GONE);
        videoView.coverMask.setVisibility(View.GONE);
        videoView.replayText.setVisibility(View.GONE);
        videoView.operationCopyText.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerPaused() {

    }

    @Override
    public void onPrepared() {
        // Playback starts only while the container is active, so a video prepared in an inactive
        // container stays unstarted.
        if (videoView.videoView != null && videoView.isActive) {
            videoView.videoView.start();
        }
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onRenderingStart() {
        // size the container once the video dimensions are known
        if (videoView.videoWidth == 0 && videoView.videoView != null) {
            // A nonzero videoWidth skips this, so later render starts do not resize the container
            // again.
            videoView.adjustSize(videoView.videoView.getVideoWidth(), videoView.videoView.getVideoHeight());
        }
    }

    @Override
    public void onCompletion() {
        // Reports the end, restores the overlays hidden at start, and then releases the player.
        KsNativeAdReporter.reportAdVideoPlayEnd(videoView.nativeAd);
        Logger.e("KSAdBaseView", "video onCompletion");
        videoView.adImageView.setVisibility(View.VISIBLE);
        videoView.coverMask.setVisibility(View.VISIBLE);
        videoView.replayText.setVisibility(View.VISIBLE);
        videoView.operationCopyText.setVisibility(View.VISIBLE);
        videoView.releaseVideo();
    }
}
