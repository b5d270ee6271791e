package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.view.View;

import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

/**
 * Quit button of the quit dialog. Leaving after loading counts as a lost game and is reported as
 * a mid-game leave.
 */
class LeaveClickListener implements View.OnClickListener {
    final PoseDanceActivity activity;

    LeaveClickListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLoading) {
            activity.gameResult = -1;
            HashMap<String, String> params = new HashMap<>();
            params.put("game_id", activity.gameSession.getStartParams().gameId);
            PlayStationClient.getInstance().reportStatistics("GAME_MIDWAY_LEAVE_APP", params);
        }
        activity.finish();
    }
}
