/*
 * Routes recent-match row actions to the recent match activity. Avatar taps open a user profile
 * and log a statistics event. Follow and remove requests go through the activity's presenter and
 * are skipped when it is null. Opening a profile needs no presenter.
 */
package com.kwai.sogame.subbus.chat;

import android.content.DialogInterface;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.chat.data.FriendItem;
import com.kwai.sogame.subbus.chat.presenter.RecentUserListener;

import java.util.HashMap;
import java.util.Map;

/**
 * By the code, onUserAdded opens a profile, onUserRemoved follows the user and onUserUpdated
 * offers a remove menu.
 */
class RecentMatchItemListener implements RecentUserListener {
    final RecentMatchActivity activity;

    RecentMatchItemListener(RecentMatchActivity a) {
        activity = a;
    }

    @Override
    public void onUserAdded(FriendItem friendItem) {
        // Profile parameters come from the activity's buildUserProfileParam for this item. The
        // event carries type 1.
        UserProfileActivity.launch(activity, activity.buildUserProfileParam(friendItem));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        Statistics.onEvent("GAME_RECENT_MATCH_AVATAR_CLICK", map);
    }

    @Override
    public void onUserRemoved(FriendItem friendItem) {
        if (activity.presenter != null) {
            // The follow and its report run only with a presenter. The report passes "8" first and
            // the followed user's id, with the other fields null.
            activity.presenter.followFriend(friendItem.getProfile().getUserId());
            RelationUtils.reportFollowEvent("8", null,
                    null, null, friendItem.getProfile().getUserId(), null);
        }
    }

    @Override
    public void onUserUpdated(FriendItem friendItem) {
        String[] itemName = {
                activity.getString(R.string.conversation_item_remove)};
        // The dialog has one item, so only index 0 deletes. The presenter is checked when the item
        // is clicked, not when the dialog opens.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case 0:
                    // Remove recent match record
                    if (activity.presenter != null) {
                        activity.presenter.deleteMatchUser(friendItem.getProfile().getUserId());
                    }
                    break;
                default:
                    break;
            }
        };

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
        builder.setItems(itemName, onClickListener).show();
    }
}
