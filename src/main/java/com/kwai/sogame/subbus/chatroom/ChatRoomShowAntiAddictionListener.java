/*
 * Tapping the attached view calls verifyCertificate on the AntiAddictionManager singleton; onClick
 * returns nothing and passes no data from the view.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;

class ChatRoomShowAntiAddictionListener implements View.OnClickListener {

    final ChatRoomPermissionActivity activity;

    ChatRoomShowAntiAddictionListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AntiAddictionManager.getInstance().verifyCertificate();
    }
}
