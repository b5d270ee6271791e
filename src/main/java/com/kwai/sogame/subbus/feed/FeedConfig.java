/*
 * Holds the key strings for two feed settings and reads an integer flag as on only when it equals
 * 1.
 */
package com.kwai.sogame.subbus.feed;

public class FeedConfig {
    public static final String hideInteractionButtonKey = "isHideFeedInteractionButton";
    public static final String feedVoiceAbKey = "feedVoiceAb";

    public static boolean isFlagOn(int value) {
        if (value == 1) {
            return true;
        }
        return false;
    }
}
