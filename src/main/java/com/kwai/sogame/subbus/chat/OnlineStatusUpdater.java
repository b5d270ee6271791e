/*
 * Captures one online status and applies it to the compose fragment through updateOnlineStatus
 * when the runnable is run.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

class OnlineStatusUpdater implements Runnable {
    final CleanComposeMessageFragment fragment;
    final OnlineStatus status;

    OnlineStatusUpdater(CleanComposeMessageFragment f,
                        OnlineStatus onlineStatus) {
        fragment = f;
        status = onlineStatus;
    }

    @Override
    public void run() {
        fragment.updateOnlineStatus(status);
    }
}
