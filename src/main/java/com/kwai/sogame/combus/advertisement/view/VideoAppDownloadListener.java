/*
 * Shows an ad app's download states as operation text on the video container. When idle the text
 * is the ad's action description or a download-now string; it then goes through downloading,
 * install and open. Progress values go to the base view's progress bar, not to the video
 * container.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.text.TextUtils;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwai.sogame.R;

class VideoAppDownloadListener implements KsAppDownloadListener {

    final KSAdVideoContainerView videoView;
    final KsNativeAd adData;
    final KSAdBaseView baseView;

    VideoAppDownloadListener(KSAdVideoContainerView videoView, KsNativeAd adData, KSAdBaseView baseView) {
        this.videoView = videoView;
        this.adData = adData;
        this.baseView = baseView;
    }

    @Override
    public void onIdle() {
        // Null and empty descriptions both fall back to the download-now string.
        if (!TextUtils.isEmpty(adData.getActionDescription())) {
            videoView.setOperationText(adData.getActionDescription());
        } else {
            videoView.setOperationText(videoView.getContext().getString(R.string.download_now));
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        videoView.setOperationText(videoView.getContext().getString(R.string.downloading));
        // Only the label is set on the video view; the progress value goes to the bar held by
        // baseView.
        baseView.progressBar.setProgress(progress);
    }

    @Override
    public void onDownloadFinished() {
        videoView.setOperationText(videoView.getContext().getString(R.string.install_now));
    }

    @Override
    public void onInstalled() {
        videoView.setOperationText(videoView.getContext().getString(R.string.open_now));
    }
}
