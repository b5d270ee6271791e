/*
 * Reacts to the follow and unfollow actions on a user profile shown during a game, for the user id
 * in the given PSGameShowUserProfileResEvent. Following sends an addFriend request through
 * PlayStationClient, tagged with the game's start time, and logs a FOLLOW_USER statistic. The
 * unfollow action opens ReportActivity for that user instead.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoListener;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

class ShowUserProfileCallback implements GameUserInfoListener {

    final MyCocosActivity activity;

    final PSGameShowUserProfileResEvent event;

    ShowUserProfileCallback(MyCocosActivity myCocosActivity,
                            PSGameShowUserProfileResEvent psGameShowUserProfileResEvent) {
        activity = myCocosActivity;
        event = psGameShowUserProfileResEvent;
    }

    @Override
    public void onFollow() {
        // Uses gameInfo.timestamp when it is positive, and otherwise parses startEvent.timeText.
        // So a timestamp of 0 or below falls back to the text form.
        long followTime = activity.startEvent.gameInfo.timestamp > 0 ? activity.startEvent.gameInfo.timestamp : NumberUtils.parseTime(activity.startEvent.timeText);
        SingletonManager.getInstance(PlayStationClient.class)
                .addFriend(event.userId, 17, String.valueOf(followTime));
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "9");
        params.put("game_id", activity.startEvent.gameInfo.gameId);
        params.put("target_id", String.valueOf(event.userId));
        SingletonManager.getInstance(PlayStationClient.class).sendStatistics("FOLLOW_USER", params);
    }

    @Override
    public void onUnfollow() {
        // Passes only the user id and fixed arguments, so no follow state changes here.
        ReportActivity.launch(activity, String.valueOf(event.userId), 3, null);
    }
}
