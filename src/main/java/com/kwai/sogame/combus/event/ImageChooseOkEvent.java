/*
 * Carries the chosen local media items together with a uniqueKey string; the list is stored as
 * passed.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.List;

/**
 * 选择图片点击Ok事件
 *
 */
@Keep
public class ImageChooseOkEvent {

    public String uniqueKey;
    public List<LocalMediaItem> choosedList;

    public ImageChooseOkEvent(String uniqueKey, List<LocalMediaItem> choosedList) {
        this.uniqueKey = uniqueKey;
        this.choosedList = choosedList;
    }
}
