/*
 * Each tap on the attached view calls verifyCertificate on the shared AntiAddictionManager
 * singleton, with no argument taken from the view or the activity.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;

class ChatRoomPermissionAntiAddictionListener implements View.OnClickListener {

    final ChatRoomPermissionActivity activity;

    ChatRoomPermissionAntiAddictionListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AntiAddictionManager.getInstance().verifyCertificate();
    }
}
