/*
 * Handles the follow and report buttons of one user's profile card. It is bound to the profile
 * event that opened the card and to the activity's start event. Follow builds RelationParams for
 * event.userId, tags it with a unique id, posts it as PS.IPC.Follow JSON and reports FOLLOW_USER
 * statistics. Report opens ReportActivity for the same user.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

/**
 * 关注举报回调
 */
class UserProfileActionListener implements GameUserInfoView.ProfileActionListener {

    final MyCocosActivity activity;
    final PSGameShowUserProfileResEvent event;

    UserProfileActionListener(final MyCocosActivity activity, final PSGameShowUserProfileResEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFollowClick() {
        // The follow request is keyed by the start timestamp when it is positive. Otherwise it is
        // parsed from startEvent.roomId.
        long uniqueId = (activity.startEvent.startParams.timestamp > 0 ? activity.startEvent.startParams.timestamp
                : NumberUtils.parseLong(activity.startEvent.roomId));
        // The first RelationParams argument is left empty; only the target user id is filled in.
        RelationParams params = new RelationParams("", String.valueOf(event.userId));
        params.setUniqueId(String.valueOf(uniqueId));
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.Follow", GsonUtils.toJson(params));
        HashMap<String, String> map = new HashMap<>();
        // The position value is a fixed "9" for every follow made from this card, sent alongside
        // the game id and the target id.
        map.put("position", "9");
        map.put("game_id", activity.startEvent.startParams.gameId);
        map.put("target_id", String.valueOf(event.userId));
        PlayStationClient.getInstance().reportStatistics("FOLLOW_USER", map);
    }

    @Override
    public void onReportClick() {
        // Opens the report screen over the game activity for the card's user, with the fixed
        // argument 3 and no extra data.
        ReportActivity.startWithData(activity, String.valueOf(event.userId), 3, null);
    }
}
