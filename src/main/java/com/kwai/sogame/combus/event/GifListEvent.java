/*
 * Bundles an event type code with a list of GIF emoji entries; both are private and fixed at
 * construction.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public class GifListEvent {

    private int eventType;
    private List<GifEmojiInfo> emojiList;

    public GifListEvent(int eventType, List<GifEmojiInfo> emojiList) {
        this.eventType = eventType;
        this.emojiList = emojiList;
    }
}
