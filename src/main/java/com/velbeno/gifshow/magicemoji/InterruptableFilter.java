package com.velbeno.gifshow.magicemoji;

/**
 * A filter whose playback the group pauses and resumes: automatically (with the preview) or
 * manually (by the user), and stops for good.
 */
public interface InterruptableFilter {
    void pause();

    void resume();

    void pauseManually();

    void resumeManually();

    void stop();
}
