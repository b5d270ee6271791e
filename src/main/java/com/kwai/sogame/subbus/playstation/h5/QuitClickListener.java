/*
 * Click listener that branches on the activity's isLoading flag. Each branch first sends its own
 * statistic through the PlayStationClient singleton, then either finishes the activity or hands it
 * a quit event.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.playstation.event.GameQuitEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * Confirms quitting: while loading the page is closed, while playing a quit event is raised.
 */
class QuitClickListener implements View.OnClickListener {

    final H5GameX5WebViewActivity activity;

    QuitClickListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading) {
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_QUIT_OK_BTN_LOADING");
            // A load error is reported with the values 0 and "2" before the page closes.
            activity.reportLoadError(0, "2");
            activity.finishWithoutEvent();
        } else {
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_QUIT_OK_BTN_PLAYING");
            // The quit event takes its room id from activity.startEvent.gameInfo, so this branch
            // needs startEvent set once loading is done.
            activity.onEvent(new GameQuitEvent(activity.startEvent.gameInfo.roomId));
            // A second statistic, carrying the game id as its only parameter, is sent after the
            // quit event.
            java.util.HashMap<String, String> map = new java.util.HashMap<>();
            map.put("game_id", activity.startEvent.gameInfo.gameId);
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_MIDWAY_LEAVE_APP", map);
        }
    }
}
