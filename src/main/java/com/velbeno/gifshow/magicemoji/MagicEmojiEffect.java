package com.velbeno.gifshow.magicemoji;

/**
 * An effect whose playback the app pauses and resumes, automatically or by the user, and resets.
 */
public interface MagicEmojiEffect {
    void reset();

    void pause();

    void resume();

    void pauseManually();

    void resumeManually();
}
