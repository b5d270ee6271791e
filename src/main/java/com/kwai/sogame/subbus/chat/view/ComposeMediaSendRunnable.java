/*
 * Reads the recent media list from LocalMediaManager and posts it on the event bus inside a
 * MediaItemListHolder.
 */
package com.kwai.sogame.subbus.chat.view;

import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.chat.event.MediaItemListHolder;

import java.util.List;

final class ComposeMediaSendRunnable implements Runnable {
    @Override
    public void run() {
        List localList = LocalMediaManager.getInstance().getRecentMedia();
        // Subscribers receive a new ArrayList, not the manager's own list object.
        EventBusUtils.post(new MediaItemListHolder(new java.util.ArrayList<>(localList)));
    }
}
