/*
 * Carries the selected local media items as a concrete ArrayList along with a uniqueKey; both
 * public fields are stored as passed.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;

/**
 * 图片浏览页面选择图片事件
 *
 */
@Keep
public class ImageSelectedEvent {
    public String uniqueKey;
    public ArrayList<LocalMediaItem> selectedList;

    public ImageSelectedEvent(String uniqueKey, ArrayList<LocalMediaItem> selectedList) {
        this.uniqueKey = uniqueKey;
        this.selectedList = selectedList;
    }
}
