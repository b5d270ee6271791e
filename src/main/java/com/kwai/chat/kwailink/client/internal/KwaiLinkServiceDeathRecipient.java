/*
 * Reports the death of the KwaiLinkService process to a KwaiLinkServiceDiedListener, unless
 * today's crash record shows more than three crashes, in which case the death is only logged.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.IBinder;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;
import com.kwai.chat.kwailink.utils.CrashCountUtils;

public class KwaiLinkServiceDeathRecipient implements IBinder.DeathRecipient {

    private static final String TAG = "KwaiLinkServiceDeathRecipient";

    private KwaiLinkServiceDiedListener mListener = null;

    public KwaiLinkServiceDeathRecipient(KwaiLinkServiceDiedListener serviceDiedListener) {
        mListener = serviceDiedListener;
    }

    @Override
    public void binderDied() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "KwaiLinkService has died.");
        }

        CrashRecord todayCrashCountInfo = CrashCountUtils.getTodayCrashInfo();
        // Example: a record that crashed today with a count of 4 suppresses the listener; a count
        // of 3, a record not from today, or no record lets it fire.
        if (todayCrashCountInfo != null && todayCrashCountInfo.isCrashedToday() && todayCrashCountInfo.getCrashCount() > 3) {
            if (LinkMyLogLevelControl.enableWarnLog()) {
                MyLog.w(TAG, "KwaiLinkService died. but crashCount is   " + todayCrashCountInfo.getCrashCount() + " so cancel call service died");
            }
        } else {
            if (mListener != null) {
                mListener.onKwaiLinkServiceDied();
            }
        }
    }
}
