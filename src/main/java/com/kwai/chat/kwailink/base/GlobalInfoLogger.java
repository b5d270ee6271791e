/*
 * Runnable that writes three diagnostic lines under the "KLGlobal" tag: the client app info with a
 * link version, the process name, and the device model and manufacturer.
 */
package com.kwai.chat.kwailink.base;

import android.os.Build;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

final class GlobalInfoLogger implements Runnable {

    @Override
    public void run() {
        // Any exception from these calls is swallowed, so the remaining lines are skipped but
        // nothing escapes run().
        try {
            KwaiLinkLogger.logInfo("KLGlobal", "ClientAppInfo: " +
                            KwaiLinkGlobal.getClientAppInfo().toString() +
                            ", linkVer=20136"
            );
            KwaiLinkLogger.logInfo("KLGlobal", "processName=" + KwaiLinkGlobal.processName);
            KwaiLinkLogger.logInfo("KLGlobal", "MODEL=" + Build.MODEL + ", MANUFACTURER=" + Build.MANUFACTURER);
        } catch (Exception e) {
        }
    }
}
