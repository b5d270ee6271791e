/*
 * Background job that login submits through Async: it asks the manager to start the link with the
 * stored credentials, then logs the user id and the foreground flag.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.components.log.Logger;

class InitLinkTask implements Runnable {

    final KwaiSignalManager manager;

    InitLinkTask(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initLink();
        Logger.warn("KwaiSignalManager", " setUserId :" + manager.getUserInfo().getUserId() + " appForeground :" + manager.appForeground);
    }
}
