/*
 * Reacts to phone calls while a feed is being published: when the phone rings or a call is taken,
 * it stops the activity's voice work according to its publishState.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final FeedPublishActivity activity;

    CallStateListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // In state 1, handleVoiceStop runs only while the activity is neither finishing
                // nor destroyed. In state 3, finishVoiceRecording runs without that check. Other
                // states, and the idle call state, do nothing.
                if (activity.publishState == 1) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.handleVoiceStop();
                    }
                } else if (activity.publishState == 3) {
                    activity.finishVoiceRecording();
                }
                break;
            default:
                break;
        }
    }
}
