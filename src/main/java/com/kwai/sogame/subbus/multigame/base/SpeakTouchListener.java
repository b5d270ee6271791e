/*
 * Push-to-talk on the activity's speak button: pressing opens the microphone if audio recording is
 * allowed, and releasing closes it and reports how long the button was held. It writes the press
 * time and button state straight into the activity's fields.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.subbus.linkmic.manager.MicController;

import java.util.HashMap;

class SpeakTouchListener implements View.OnTouchListener {
    final BaseMultiGameActivity activity;

    SpeakTouchListener(BaseMultiGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every action returns true so the view keeps receiving the gesture up to its release or
        // cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission only a tip is shown, but the press time and button state are
                // still set.
                if (PermissionChecker.hasRecordAudioPermission(this.activity)) {
                    MicController.getInstance().openMic();
                } else {
                    this.activity.showTip(R.string.draw_guess_permission_audio);
                }

                // Stored on the activity so the release, which comes in a later event, can compute
                // the hold time.
                activity.mStartTimestamp = System.currentTimeMillis();
                activity.mSpeakButton.setPressed(true);
                activity.mSpeakButton.setText(R.string.multigame_speak_press);
                Logger.info("BaseMultiGameActivity", "openmic");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked again so closeMic is only called when openMic could have been.
                if (PermissionChecker.hasRecordAudioPermission(this.activity)) {
                    MicController.getInstance().closeMic();
                }

                activity.mSpeakButton.setPressed(false);
                activity.mSpeakButton.setText(R.string.multigame_speak);
                // Example: pressed at 1000 ms and released at 3500 ms gives "2500".
                long duration = System.currentTimeMillis() - activity.mStartTimestamp;
                HashMap params = new HashMap();
                params.put("duration", String.valueOf(duration));
                params.put("roomid", activity.mRoomInfo != null ? activity.mRoomInfo.roomId : "");
                params.put("gameid", activity.getGameId());
                // Only game ids "84" and "70" send an event, each under its own name; other games
                // send nothing.
                if ("84".equals(activity.getGameId())) {
                    StatisticsReporter.report("WHO_SPY_SAYING", params);
                } else if ("70".equals(activity.getGameId())) {
                    StatisticsReporter.report("PRESS_TALKING", params);
                }

                Logger.info("BaseMultiGameActivity", "closeMicAndSpeaker");
                return true;
            case MotionEvent.ACTION_MOVE:
            default:
                return true;
        }
    }
}
