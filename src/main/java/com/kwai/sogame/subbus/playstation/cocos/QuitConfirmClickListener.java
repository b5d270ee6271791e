/*
 * Confirms quitting a game, and the path depends on whether the activity is still loading. While
 * loading, it reports a loading error and leaves at once. While playing, it stores a result, asks
 * Cocos to close, arms the one-second timeout task and logs a midway-leave statistic with the game
 * id.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

class QuitConfirmClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    QuitConfirmClickListener(MyCocosActivity myCocosActivity) {
        activity = myCocosActivity;
    }

    @Override
    public void onClick(View v) {
        activity.isMatching = true;
        // isLoading chooses the branch, and isMatching has already been set to true for both
        // branches.
        if (activity.isLoading) {
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_QUIT_OK_BTN_LOADING");
            activity.reportLoadingError(0, "2");
            activity.leaveGame();
        } else {
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_QUIT_OK_BTN_PLAYING");
            activity.gameResult = -1;
            CocosBridge.notifyCocos("Close", new byte[0]);
            activity.handler.postDelayed(activity.timeoutTask, 1000);

            HashMap<String, String> params = new HashMap<>();
            // startEvent and its gameInfo must be non-null when quitting during play, or this line
            // throws NullPointerException.
            params.put("game_id", activity.startEvent.gameInfo.gameId);
            SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_MIDWAY_LEAVE_APP", params);
        }
    }
}
