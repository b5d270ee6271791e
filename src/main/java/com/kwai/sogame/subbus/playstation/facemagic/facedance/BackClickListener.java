/*
 * Forwards each click, delivered through SafeClickListener's onSafeClick rather than onClick, to
 * the activity's showQuitDialog.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class BackClickListener extends SafeClickListener {

    final FaceDanceActivity activity;

    BackClickListener(FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showQuitDialog();
    }
}
