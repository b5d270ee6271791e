/*
 * Each tap shows the current-condition error string in the permission activity's error dialog,
 * whichever view fired the click.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.R;

class ConditionErrorClickListener implements View.OnClickListener {

    final ChatRoomPermissionActivity activity;

    ConditionErrorClickListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog(activity.getString(R.string.current_condition_is_error));
    }
}
