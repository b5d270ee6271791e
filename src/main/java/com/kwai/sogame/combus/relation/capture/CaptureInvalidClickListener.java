/*
 * Handles the invalid-code screen's buttons. Back just closes the screen, while recapture first
 * posts a RefreshCaptureEvent on the event bus so that any subscriber is told to refresh, and then
 * closes it.
 */
package com.kwai.sogame.combus.relation.capture;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;

class CaptureInvalidClickListener implements View.OnClickListener {
    final CaptureInvalidActivity activity;

    CaptureInvalidClickListener(CaptureInvalidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_capture_invalid_back:
                activity.finish();
                break;
            case R.id.txt_capture_invalid_recapture:
                EventBusUtils.post(new RefreshCaptureEvent());
                activity.finish();
                break;
            default:
                break;

        }
    }
}
