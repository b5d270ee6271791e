/*
 * Click listener that passes the note switch's current on/off state to the presenter's
 * updateNoteSetting.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteRefreshClickListener implements View.OnClickListener {

    final MessageNoteActivity activity;

    MessageNoteRefreshClickListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notePresenter.updateNoteSetting(activity.noteSwitch.isSwitchOn());
    }
}
