/*
 * On each click, passes the activity's dynamicLikeSwitch checked state, read at that moment, to
 * the presenter's switchNotification.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteClickListener implements View.OnClickListener {

    final MessageNoteActivity activity;

    MessageNoteClickListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.switchNotification(activity.dynamicLikeSwitch.isChecked());
    }
}
