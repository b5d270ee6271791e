package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.view.View;

import com.kwai.sogame.R;

/**
 * The screen's back and mic buttons: back asks whether to quit, mic switches the link mic.
 */
class ActivityClickListener implements View.OnClickListener {
    final PoseDanceActivity activity;

    ActivityClickListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                activity.showQuitDialog();
                break;
            case R.id.bt_mic:
                activity.switchLinkMic();
                break;
        }
    }
}
