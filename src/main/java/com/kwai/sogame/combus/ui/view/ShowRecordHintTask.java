/*
 * Switches the record panel into its recording UI once a press has been held long enough. It
 * notifies the listener, zeroes the progress and tick counter, and shows the timer and progress
 * bar.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.View;

class ShowRecordHintTask implements Runnable {

    final AudioRecordPanel panel;

    ShowRecordHintTask(AudioRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Acts only while releaseTime is still -1 and the press is more than 300 ms old. This
        // mirrors the threshold in HideRecordTask.
        if (panel.releaseTime == -1 &&
                System.currentTimeMillis() - panel.pressTime > 300L) {
            if (panel.recordListener != null) {
                panel.recordListener.onRecordStart();
            }
            panel.progressBar.setProgress(0);
            panel.recordStatus = 0;
            panel.timeText.setVisibility(View.VISIBLE);
            panel.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
