package com.kwai.sogame.combus.antiaddiction.enums;

import android.text.TextUtils;

/**
 * The status types the anti-addiction service is told about: a game coming to the front or going
 * to the back, the periodic heartbeat while one plays, and a plain query.
 */
public class AddictionStatusType {
    public static final String FOR_FRONT = "FOR_FRONT";
    public static final String FOR_BACKEND = "FOR_BACKEND";
    public static final String HEARTBEAT = "HEARTBEAT";
    public static final String QUERY = "QUERY";

    /** A game came to the front: heartbeats start. */
    public static boolean startsHeartBeat(String type) {
        return TextUtils.equals(FOR_FRONT, type);
    }

    /** A game went to the back: heartbeats stop. */
    public static boolean stopsHeartBeat(String type) {
        return TextUtils.equals(FOR_BACKEND, type);
    }

    public static boolean isHeartBeat(String type) {
        return TextUtils.equals(HEARTBEAT, type);
    }

    /** Play time counts from here (the game is in front). */
    public static boolean isAllowed(String type) {
        return startsHeartBeat(type);
    }

    /** Play time stops counting (the game is in the back). */
    public static boolean isRestricted(String type) {
        return stopsHeartBeat(type);
    }
}
