package com.velbeno.plugin.magicemoji.detector.audio;

/**
 * Sound level detection; its events carry the measured level in decibels.
 */
public class DecibelDetector {
    public static class Event {
        public double decibel;

        public Event(double decibel) {
            this.decibel = decibel;
        }
    }
}
