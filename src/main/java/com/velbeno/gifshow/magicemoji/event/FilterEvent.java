package com.velbeno.gifshow.magicemoji.event;

/**
 * An animation or state event of an effect filter, handed to MagicEmojiListener; type tells which.
 */
public class FilterEvent {
    public int type;

    public FilterEvent(int type) {
        this.type = type;
    }
}
