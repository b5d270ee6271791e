/*
 * Forwards touches on the record button to AudioRecordPanel.handleTouch. It first drops a press
 * that starts without the record-audio permission.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.sogame.combus.permission.PermissionChecker;

class RecordTouchListener implements View.OnTouchListener {

    final AudioRecordPanel panel;

    RecordTouchListener(AudioRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event is dropped. Later move and up events of the same gesture still reach
        // handleTouch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !PermissionChecker.hasRecordAudioPermission(v.getContext())) {
            return true;
        }

        panel.handleTouch(v, event);

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
