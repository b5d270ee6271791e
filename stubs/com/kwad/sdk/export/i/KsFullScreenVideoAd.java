package com.kwad.sdk.export.i;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): a loaded full-screen video.
 */
public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, Bundle options);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoPlayError(int errorCode, int extra);

        void onSkippedVideo();
    }
}
