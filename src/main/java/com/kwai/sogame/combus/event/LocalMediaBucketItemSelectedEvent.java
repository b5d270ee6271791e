/*
 * Carries the picked album bucket item in a single public field set by the constructor.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;

/**
 * 选择相册的事件
 *
 */
@Keep
public class LocalMediaBucketItemSelectedEvent {
    public LocalMediaBucketItem selected;

    public LocalMediaBucketItemSelectedEvent(LocalMediaBucketItem selected) {
        this.selected = selected;
    }
}
