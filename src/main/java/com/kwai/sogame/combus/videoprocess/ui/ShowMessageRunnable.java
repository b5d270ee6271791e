/*
 * Runnable that calls the clip fragment's showLoading with its message and false;
 * showProgressDialog hands it to postSafely.
 */
package com.kwai.sogame.combus.videoprocess.ui;

class ShowMessageRunnable implements Runnable {
    final VideoClipFragment fragment;
    final String message;

    ShowMessageRunnable(VideoClipFragment frag, String msg) {
        fragment = frag;
        message = msg;
    }

    @Override
    public void run() {
        fragment.showLoading(message, false);
    }
}
