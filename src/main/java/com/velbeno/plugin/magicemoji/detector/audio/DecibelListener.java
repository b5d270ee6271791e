package com.velbeno.plugin.magicemoji.detector.audio;

/**
 * Told each time the sound level is measured.
 */
public interface DecibelListener {
    void onDecibelChanged(DecibelDetector.Event event);
}
