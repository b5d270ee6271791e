/*
 * Handles the follow and report actions on a user profile card shown during an H5 game. Follow
 * builds relation parameters for the event's user, sends them as JSON over the play-station IPC
 * client, and then reports a follow statistic. Report opens the report screen for the same user.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

class UserProfileActionListener implements GameUserInfoView.ProfileActionListener {
    final H5GameX5WebViewActivity activity;
    /**
     * Supplies the target user id for both actions.
     */
    final PSGameShowUserProfileResEvent event;

    UserProfileActionListener(H5GameX5WebViewActivity activity, PSGameShowUserProfileResEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFollowClick() {
        // Prefers a positive numeric unique id from gameInfo and otherwise parses uniqueIdText.
        // For example, with gameInfo.uniqueId 0 and uniqueIdText "42", the value is 42.
        long uniqueId = activity.gameParams.gameInfo.uniqueId > 0 ? activity.gameParams.gameInfo.uniqueId : NumberUtils.toLong(activity.gameParams.uniqueIdText);
        // The first argument is empty and the second is the followed user's id as a string.
        RelationParams params = new RelationParams("", String.valueOf(event.userId));
        params.setUniqueId(String.valueOf(uniqueId));
        // The follow is posted to the server through IPC under "PS.IPC.Follow" and is not applied
        // locally.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.Follow", GsonUtils.toJson(params));
        // The statistic carries position "9", the game id and the target user id.
        HashMap<String, String> reportExtData = new HashMap<>();
        reportExtData.put("position", "9");
        reportExtData.put("game_id", activity.gameParams.gameInfo.gameId);
        reportExtData.put("target_id", String.valueOf(event.userId));
        PlayStationClient.getInstance().reportStatistics("FOLLOW_USER", reportExtData);
    }

    @Override
    public void onReportClick() {
        // Passes the user id, the fixed type 3 and no extra data.
        ReportActivity.startWithData(activity, String.valueOf(event.userId), 3, null);
    }
}
