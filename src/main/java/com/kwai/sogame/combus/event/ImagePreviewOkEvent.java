/*
 * Reports confirmation of a previewed image with its key, file path and media item, plus an
 * optional source string.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

/**
 * 图片预览点击Ok事件
 *
 */
@Keep
public class ImagePreviewOkEvent {

    public String uniqueKey;
    public String filePath;
    public LocalMediaItem item;
    public String from;

    /**
     * The three-argument form leaves from null, so receivers must handle a missing source.
     */
    public ImagePreviewOkEvent(String uniqueKey, String filePath, LocalMediaItem item) {
        this.uniqueKey = uniqueKey;
        this.filePath = filePath;
        this.item = item;
    }

    public ImagePreviewOkEvent(String uniqueKey, String filePath, LocalMediaItem item, String from) {
        this.uniqueKey = uniqueKey;
        this.filePath = filePath;
        this.item = item;
        this.from = from;
    }
}
