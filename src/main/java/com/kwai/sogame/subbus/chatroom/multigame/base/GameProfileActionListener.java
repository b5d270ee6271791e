/*
 * Connects the buttons in a game user's info panel to actions on the hosting activity for one
 * profile. A follow click goes through the activity's presenter and is logged. An unfollow click
 * opens ReportActivity with the room and game as extra data.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoListener;
import com.kwai.sogame.subbus.multigame.base.GameReportInfo;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class GameProfileActionListener implements GameUserInfoListener {
    final BaseChatMultiGameAcitivity activity;
    final UserProfile profile;

    GameProfileActionListener(BaseChatMultiGameAcitivity activity, UserProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onFollow() {
        // Does nothing, not even the log entry, when the activity has no presenter.
        if (activity.getPresenter() != null) {
            // Passes false, so the status request is sent with request code 19.
            activity.getPresenter().fetchUserStatus(profile.getCoreUid(), false);
            RelationUtils.logFollowUser("9", null, activity.getGameId()
                    , null, profile.getCoreUid(), null);
        }
    }

    @Override
    public void onUnfollow() {
        // GameReportInfo packs the room and game ids into the extra passed to the report screen.
        GameReportInfo reportInfo = new GameReportInfo(activity.roomId, activity.getGameId());
        ReportActivity.start(activity, String.valueOf(profile.getCoreUid()),
                4, reportInfo.getExtra());
    }
}
