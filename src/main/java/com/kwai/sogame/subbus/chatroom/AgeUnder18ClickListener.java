/*
 * Tapping the attached view opens the permission activity's error dialog with the under-18
 * message. The clicked view itself is not used.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.R;

class AgeUnder18ClickListener implements View.OnClickListener {

    final ChatRoomPermissionActivity activity;

    AgeUnder18ClickListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog(activity.getString(R.string.age_under_18));
    }
}
