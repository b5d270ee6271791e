/*
 * Click listener that submits a MessageNoteVibrateToggleTask to the activity's taskExecutor rather
 * than saving the vibrate setting in the click handler.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteVibrateClickListener implements View.OnClickListener {

    final MessageNoteActivity activity;

    MessageNoteVibrateClickListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.taskExecutor.submit(new MessageNoteVibrateToggleTask(this));
    }
}
