package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

/**
 * Shows the no-face tip and holds the record button until a face is found again.
 */
class ShowViewRunnable implements Runnable {
    final CameraFragment fragment;

    ShowViewRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Checked again: the tip may have been shown before this posted runnable runs.
        if (fragment.noFaceView.getVisibility() != View.VISIBLE) {
            fragment.noFaceView.setVisibility(View.VISIBLE);
            fragment.recordView.setEnabled(false);
        }
    }
}
