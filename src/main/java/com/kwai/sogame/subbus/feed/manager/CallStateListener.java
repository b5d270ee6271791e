/*
 * Pauses feed audio when the phone starts ringing or a call goes off hook, by toggling the
 * manager. The idle state is not handled, so playback is not resumed here.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final FeedAudioInternalManager manager;

    CallStateListener(FeedAudioInternalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Checking isPlaying first keeps the toggle from starting playback when audio is
                // already paused.
                if (manager.isPlaying()) {
                    manager.togglePlayPause();
                }
                break;
        }
    }
}
