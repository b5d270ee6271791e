/*
 * On each click of the vibrate switch, posts a VibrateToggleTask to the activity's serialized
 * queue.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteVibrateListener implements View.OnClickListener {
    final MessageNoteActivity activity;

    MessageNoteVibrateListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageQueue.post(new VibrateToggleTask(this));
    }
}
