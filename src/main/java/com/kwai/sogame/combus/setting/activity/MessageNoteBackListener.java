/*
 * Closes the message note screen by calling finish on its activity when the title bar back button
 * is clicked.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MessageNoteBackListener extends SafeClickListener {
    final MessageNoteActivity activity;

    MessageNoteBackListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
