package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * The loading view's back button shows the quit dialog rather than leaving at once.
 */
class BackClickListener extends SafeClickListener {
    final PoseDanceActivity activity;

    BackClickListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showQuitDialog();
    }
}
