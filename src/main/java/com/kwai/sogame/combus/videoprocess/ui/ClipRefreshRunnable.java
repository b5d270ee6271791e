/*
 * Runnable that hides the clip fragment's loading indicator; dismissProgressDialog hands it to
 * postSafely.
 */
package com.kwai.sogame.combus.videoprocess.ui;

class ClipRefreshRunnable implements Runnable {
    final VideoClipFragment fragment;

    ClipRefreshRunnable(VideoClipFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
    }
}
