/*
 * Makes the activity handle a will-close event for its current room, as if one had been received.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;

class ForceCloseRunnable implements Runnable {
    final H5GameX5WebViewActivity activity;

    ForceCloseRunnable(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("H5GameX5WebViewActivity", "forceCloseRunnable run");
        // Builds the event from the room id in the game params at run time, not at construction.
        activity.onEvent(new PSGameWillClosedEvent(activity.gameParams.gameInfo.roomId));
    }
}
