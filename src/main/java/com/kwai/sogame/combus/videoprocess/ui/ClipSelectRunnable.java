/*
 * Runnable that shows the tip for a given code on the clip fragment's activity; showTipOnUi hands
 * it to postSafely.
 */
package com.kwai.sogame.combus.videoprocess.ui;

class ClipSelectRunnable implements Runnable {
    final VideoClipFragment fragment;
    final int code;

    ClipSelectRunnable(VideoClipFragment frag, int code) {
        fragment = frag;
        this.code = code;
    }

    @Override
    public void run() {
        fragment.getBaseActivity().showTip(code);
    }
}
