package com.kwai.sogame.subbus.feed.ktv.enums;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;

/**
 * The song types of the KTV protocol: a normal (audio and lyrics) song or an MV song.
 */
public class SongTypeEnum {

    public static final int NORMAL = ImGameKTV.NORMAL_SONG;
    public static final int MV = ImGameKTV.MV_SONG;

    public static boolean isNormal(int type) {
        return type == NORMAL;
    }

    public static boolean isMv(int type) {
        return type == MV;
    }

    public static boolean isMvSong(int type) {
        return isMv(type);
    }

    /**
     * Only a normal song carries lyrics to show.
     */
    public static boolean isWithoutLyrics(int type) {
        return !isNormal(type);
    }
}
