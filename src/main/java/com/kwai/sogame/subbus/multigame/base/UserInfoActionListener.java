/*
 * Handles the follow and report buttons of a user info card in a multiplayer game room, acting on
 * the profile it was built with.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.multigame.MultiGameIdUtils;

class UserInfoActionListener implements GameUserInfoView.ProfileActionListener {
    final BaseMultiGameActivity activity;
    final UserProfile userInfo;

    UserInfoActionListener(BaseMultiGameActivity activity, UserProfile userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onFollowClick() {
        if (activity.getGameController() != null) {
            // The source passed to followUser is 32 for undercover games and 19 otherwise; without
            // a game controller nothing happens, not even the follow event report.
            int source = MultiGameIdUtils.isUndercoverGame(activity.getGameId()) ? 32 : 19;
            activity.getGameController().followUser(this.userInfo.getUid(), source);
            RelationUtils.reportFollowEvent("3", null, activity.getGameId(), null, this.userInfo.getUid(), null);
        }

    }

    @Override
    public void onReportClick() {
        // Without room info no report screen opens; with it, the report bytes can still be null if
        // either id is null.
        if (activity.mRoomInfo != null) {
            MultiPlayerRoomReport report = new MultiPlayerRoomReport(activity.mRoomInfo.roomId, activity.mRoomInfo.gameId);
            ReportActivity.startWithData(this.activity, String.valueOf(this.userInfo.getUid()), 4, report.toReportBytes());
        }

    }
}
