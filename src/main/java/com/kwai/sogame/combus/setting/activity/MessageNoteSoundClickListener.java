/*
 * Click listener that submits a MessageNoteSoundToggleTask to the activity's taskExecutor instead
 * of saving the sound setting inside the click handler.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class MessageNoteSoundClickListener implements View.OnClickListener {

    final MessageNoteActivity activity;

    MessageNoteSoundClickListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.taskExecutor.submit(new MessageNoteSoundToggleTask(this));
    }
}
