/*
 * Implements the framework's ModChangeCallback for the feed module; the filter rejects every
 * event, so the empty handler body is never reached through it.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModChangeCallback;
import com.kwai.chat.components.modularization.ModChangeEvent;

/**
 * 不接收任何模块变化事件
 */
public class FeedModChangeCallback implements ModChangeCallback {

    @Override
    public boolean isAccepted(ModChangeEvent modEvent) {
        return false;
    }

    @Override
    public void onModChanged(ModChangeEvent modEvent) {

    }
}
