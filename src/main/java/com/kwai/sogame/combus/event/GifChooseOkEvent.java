package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

/**
 * Holds a chosen GIF emoji with an int key and a source string, all fixed at construction and read
 * only through getters. No field has a setter, and none of them is checked for null.
 */
public class GifChooseOkEvent {
    private int eventUniqueKey;
    private GifEmojiInfo gifEmojiInfo;
    private String source;

    public GifChooseOkEvent(int eventUniqueKey, GifEmojiInfo gifEmojiInfo, String source) {
        this.eventUniqueKey = eventUniqueKey;
        this.gifEmojiInfo = gifEmojiInfo;
        this.source = source;
    }

    public int getEventUniqueKey() {
        return eventUniqueKey;
    }

    public GifEmojiInfo getGifEmojiInfo() {
        return gifEmojiInfo;
    }

    public String getSource() {
        return source;
    }
}
