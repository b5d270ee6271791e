/*
 * Handles the follow and report buttons of a GameUserInfoView for one user profile inside a
 * BaseChatMultiGameAcitivity. Following goes through the activity's presenter and also reports a
 * follow event, while reporting opens ReportActivity with the room and game ids packed by
 * MultiPlayerRoomReport.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.multigame.MultiGameIdUtils;
import com.kwai.sogame.subbus.multigame.base.MultiPlayerRoomReport;

class ProfileActionHandler implements GameUserInfoView.ProfileActionListener {

    final BaseChatMultiGameAcitivity activity;

    final UserProfile profile;

    ProfileActionHandler(BaseChatMultiGameAcitivity activity, UserProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onFollowClick() {
        // Without a presenter, neither the follow request nor the event report happens.
        if (activity.getPresenter() != null) {
            // The source depends only on whether the current game id is an undercover game: 32 if
            // it is, 19 otherwise.
            int extraSource = MultiGameIdUtils.isUndercoverGame(activity.getGameId()) ? 32 : 19;
            activity.getPresenter().updateFollowState(profile.getUid(), extraSource);
            RelationUtils.reportFollowEvent(
                    "9",
                    null,
                    activity.getGameId(),
                    null,
                    profile.getUid(),
                    null);
        }
    }

    @Override
    public void onReportClick() {
        MultiPlayerRoomReport report = new MultiPlayerRoomReport(activity.roomId, activity.getGameId());
        // The reported uid is passed as a decimal string, together with a fixed type value of 4
        // and the packed report bytes.
        ReportActivity.startWithData(activity, String.valueOf(profile.getUid()),
                4, report.toReportBytes());
    }
}
