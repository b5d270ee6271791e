/*
 * Carries a list of GIF emoji entries tagged as single or batch. The constructor stores both, and
 * each type check compares the stored tag with one of the two constants.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

/**
 * GIF表情列表事件
 */
public class GifEmojiListEvent {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_BATCH = 2;

    /**
     * Any value other than TYPE_SINGLE or TYPE_BATCH makes both type checks return false.
     */
    private int type;

    private List<GifEmojiInfo> emojis;

    public GifEmojiListEvent(int type, List<GifEmojiInfo> emojis) {
        this.type = type;
        this.emojis = emojis;
    }

    public boolean isTypeSingle() {
        return type == TYPE_SINGLE;
    }

    public boolean isTypeBatch() {
        return type == TYPE_BATCH;
    }

    public List<GifEmojiInfo> getEmojis() {
        return emojis;
    }
}
