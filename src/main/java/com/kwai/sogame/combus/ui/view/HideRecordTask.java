/*
 * Resets the record panel UI after a press ends. It restores the idle mic icon and progress
 * drawable, hides the timer, progress bar and ripple, clears the tick counter and then notifies
 * the record listener.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

class HideRecordTask implements Runnable {

    final AudioRecordPanel panel;

    HideRecordTask(AudioRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Acts only if the press began more than 300 ms ago. For example, a press at time t run at
        // t+200 does nothing and the panel keeps its recording UI.
        if (System.currentTimeMillis() - panel.pressTime > 300L) {
            panel.micIcon.setImageResource(R.drawable.mes_voice_normal);
            panel.progressBar.setProgressDrawable(AppContext.getContext().getResources()
                    .getDrawable(R.drawable.progressbar_record));

            panel.timeText.setVisibility(View.GONE);
            panel.progressBar.setProgress(0);
            panel.progressBar.setVisibility(View.GONE);
            panel.rippleView.setVisibility(View.GONE);
            // This is the same counter that RecordHandler advances, so the next recording counts
            // from zero.
            panel.recordStatus = 0;

            if (panel.recordListener != null) {
                panel.recordListener.onRecordEnd();
            }
        }
    }
}
