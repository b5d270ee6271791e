package com.kwai.chat.kwailink.service;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ILogoffCallback;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

/**
 * Passed to SessionManager.logoff; run() reports completion to the client. It uses the binder's
 * TAG, so its log lines appear with the binder's.
 */
class LogoffTask implements Runnable {
    private static final String TAG = "KwaiLinkServiceBinder";

    final KwaiLinkServiceBinder service;
    final ILogoffCallback callback;

    LogoffTask(KwaiLinkServiceBinder service,
            ILogoffCallback callback){
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            KwaiLinkLogger.logInfo(TAG, "Callback of logoff");
            // A null callback (as from resetKwaiLink) only produces the log line.
            if(callback != null) {
                callback.onLogoff();
            }
        } catch (RemoteException e) {
            KwaiLinkLogger.logWarn(TAG, "Got RemoteException when callback of logoff:" +  e.toString());
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, e.toString());
        }
    }
}
