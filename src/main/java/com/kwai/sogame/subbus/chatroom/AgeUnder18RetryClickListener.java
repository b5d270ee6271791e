/*
 * Each tap on the attached view shows the under-18 string in the permission activity's error
 * dialog, whichever view fired the click.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.R;

class AgeUnder18RetryClickListener implements View.OnClickListener {

    final ChatRoomPermissionActivity activity;

    AgeUnder18RetryClickListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog(activity.getString(R.string.age_under_18));
    }
}
