/*
 * Wraps one MultiEmojiInfo in a public field set by the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiEmojiInfo;

public class MultiEmojiEvent {
    public MultiEmojiInfo info;

    public MultiEmojiEvent(MultiEmojiInfo info) {
        this.info = info;
    }
}
