/*
 * On each click of the sound switch, posts a MessageNoteSoundTask to the activity's serialized
 * queue, so the change is saved there.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteSoundListener implements View.OnClickListener {
    final MessageNoteActivity activity;

    MessageNoteSoundListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageQueue.post(new MessageNoteSoundTask(this));
    }
}
