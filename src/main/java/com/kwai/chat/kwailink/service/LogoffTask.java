package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

/**
 * Passed to SessionManager.logoff (a non-null task makes it unregister at the server first);
 * run() marks the end of the logoff. The client learns of it from the connect-state event. It
 * uses the binder's TAG, so its log lines appear with the binder's.
 */
class LogoffTask implements Runnable {
    private static final String TAG = "KwaiLinkServiceBinder";

    final KwaiLinkServiceBinder service;

    LogoffTask(KwaiLinkServiceBinder service){
        this.service = service;
    }

    @Override
    public void run() {
        KwaiLinkLogger.logInfo(TAG, "Callback of logoff");
    }
}
