/*
 * Dialog button handler that launches the phone number binding screen from the chat room activity
 * and then dismisses the dialog, whichever button was pressed.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.DialogInterface;

import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;

class PhoneBindDialogListener implements DialogInterface.OnClickListener {

    final ChatRoomActivity activity;

    PhoneBindDialogListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneNumBindActivity.start(activity);
        dialog.dismiss();
    }
}
