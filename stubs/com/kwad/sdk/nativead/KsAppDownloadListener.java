package com.kwad.sdk.nativead;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): progress of the app download of an ad.
 */
public interface KsAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}
