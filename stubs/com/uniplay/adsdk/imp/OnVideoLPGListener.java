package com.uniplay.adsdk.imp;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): click on a video's landing page button.
 */
public interface OnVideoLPGListener {
    void onVideoLPGClickListener();
}
