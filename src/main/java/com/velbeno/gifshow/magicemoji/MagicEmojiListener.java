package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.event.FilterEvent;

/**
 * Receives the events of a playing effect: animation events, state changes and progress.
 */
public interface MagicEmojiListener {
    void onAnimationEvent(FilterEvent filterEvent);

    void onStateChanged(FilterEvent filterEvent);

    void onProgress(int current, int total);
}
