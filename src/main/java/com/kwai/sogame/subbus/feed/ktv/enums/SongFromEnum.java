package com.kwai.sogame.subbus.feed.ktv.enums;

/**
 * Which list a song tab of KtvMusicActivity shows (its EXTRA_FROM_TYPE): 1 the hot songs that
 * come from the server, 2 the user's own recent songs.
 */
public class SongFromEnum {

    public static final int HOT = 1;
    public static final int RECENT = 2;

    public static boolean isHot(int from) {
        return from == HOT;
    }

    public static boolean isRecent(int from) {
        return from == RECENT;
    }

    public static boolean isRemote(int from) {
        return from == HOT;
    }

    public static boolean isNetworkSource(int from) {
        return isRemote(from);
    }
}
