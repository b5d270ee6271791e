/*
 * Watches phone call state and asks LinkMicManager to pause the link-mic session when a call rings
 * or is active, and to resume it when the phone returns to idle. The manager's pauseIfNeeded and
 * resumeIfNeeded decide whether anything actually changes.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.kwai.chat.components.log.Logger;

class CallStateListener extends PhoneStateListener {
    final LinkMicManager manager;

    CallStateListener(LinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (Logger.isEnabled()) {
                    Logger.info("LinkMicStatusInternalMgr", "TelephonyManager.CALL_STATE_IDLE");
                }

                this.manager.resumeIfNeeded();
                break;
            // Ringing and off-hook share one branch, so an incoming call pauses the session before
            // it is answered.
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (Logger.isEnabled()) {
                    Logger.info("LinkMicStatusInternalMgr", "CALL_STATE_RINGING or CALL_STATE_OFFHOOK");
                }

                this.manager.pauseIfNeeded();
                break;
            // Any other state value is ignored.
            default:
                break;
        }

    }
}
