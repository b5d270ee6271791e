/*
 * Maps phone call states onto the link-mic manager: ringing or an off-hook call triggers
 * checkCloseMicPhone, and a return to idle triggers checkRestoreMicPhone.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.kwai.chat.components.mylogger.MyLog;

class LinkMicPhoneStateListener extends PhoneStateListener {
    @Override public void onCallStateChanged(int state, String incomingNumber) {
        // The superclass handler runs first, then the state is dispatched; any state not listed
        // does nothing.
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // 无响铃
            case TelephonyManager.CALL_STATE_IDLE:
                if (MyLog.enableDebugLog()) {
                    MyLog.d("LinkMicStatusInternalMgr", "CALL_STATE_IDLE");
                }
                linkMicStatusInternalMgr.checkRestoreMicPhone();
                break;
            // 来电响铃 or 通话中
            case TelephonyManager.CALL_STATE_RINGING:
            // Ringing and off-hook share one branch, so answering a call that was ringing runs the
            // close check a second time.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (MyLog.enableDebugLog()) {
                    MyLog.d("LinkMicStatusInternalMgr", "CALL_STATE_RINGING or CALL_STATE_OFFHOOK");
                }
                linkMicStatusInternalMgr.checkCloseMicPhone();
                break;
            default:
                break;
        }
    }

    LinkMicPhoneStateListener(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
