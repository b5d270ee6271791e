/*
 * Click handler shared by several views that dispatches on view id: bt_back opens the quit dialog,
 * bt_mic calls switchLinkMic, and any other id is ignored.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.view.View;

import com.kwai.sogame.R;

class FaceDanceButtonListener implements View.OnClickListener {

    final FaceDanceActivity activity;

    FaceDanceButtonListener(FaceDanceActivity activity) {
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
