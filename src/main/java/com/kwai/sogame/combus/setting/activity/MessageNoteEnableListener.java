/*
 * Attached by refreshNoteState only while system notifications are disabled. A click opens the
 * system notification settings through IntentHelper.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.notification.IntentHelper;

class MessageNoteEnableListener  extends SafeClickListener {
    final MessageNoteActivity activity;

    MessageNoteEnableListener(MessageNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        IntentHelper.openNotificationSettings(activity);
    }
}
