/*
 * On click, finishes the activity; if loading has already finished, it first sets gameResult to -1
 * and reports a GAME_MIDWAY_LEAVE_APP statistic with the session's game id.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.view.View;

import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;

class LeaveClickListener implements View.OnClickListener {

    final FaceDanceActivity activity;

    LeaveClickListener(FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 游戏加载完成才统计中途退出游戏
        if (!activity.isLoading) {
            activity.gameResult = -1;

            // 埋点
            HashMap<String, String> params = new HashMap<>();
            // getStartParams must be non-null here, or the report throws before finish is reached.
            params.put("game_id", activity.gameSession.getStartParams().gameId);
            PlayStationClient.getInstance().reportStatistics("GAME_MIDWAY_LEAVE_APP", params);
        }

        activity.finish();
    }
}
