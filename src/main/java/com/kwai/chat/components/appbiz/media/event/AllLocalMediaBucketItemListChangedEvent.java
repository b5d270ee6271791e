/*
 * Event object that carries a list of local media bucket items. It is published when the whole set
 * of local media directories changes.
 */
package com.kwai.chat.components.appbiz.media.event;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;

import java.util.List;

/**
 * 本地所有媒体的目录信息列表发生了变化
 */
public class AllLocalMediaBucketItemListChangedEvent {
    public List<LocalMediaBucketItem> localMediaBucketItemList;

    public AllLocalMediaBucketItemListChangedEvent(List<LocalMediaBucketItem> localMediaBucketItemList) {
        this.localMediaBucketItemList = localMediaBucketItemList;
    }
}
