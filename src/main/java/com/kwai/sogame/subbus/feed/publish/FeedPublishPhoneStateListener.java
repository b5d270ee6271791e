/*
 * Stops the publish activity's voice action when a call starts ringing or goes off hook. It calls
 * stopVoiceAction only when voiceState is 1 or 3 and the activity is neither finishing nor
 * destroyed. Idle and other call states are ignored.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class FeedPublishPhoneStateListener extends PhoneStateListener {

    final FeedPublishActivity activity;

    FeedPublishPhoneStateListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                // The finishing and destroyed checks keep a late callback from acting on an
                // activity that is closing.
                if ((activity.voiceState == 1
                        || activity.voiceState == 3)
                        && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.stopVoiceAction();
                }
                break;
            }
            default:
                break;
        }
    }
}
