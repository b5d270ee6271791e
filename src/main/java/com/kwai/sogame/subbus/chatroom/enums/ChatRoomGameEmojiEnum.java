/*
 * Maps a game emoji type from 1 to 5 onto its drawable resource id.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;

import com.kwai.sogame.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 游戏表情
 */

public class ChatRoomGameEmojiEnum {

    /**
     * The range is a lint hint only, and SOURCE retention drops it from class files, so nothing
     * checks the range at run time.
     */
    @IntRange(from = 1, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GEE {
    }

    @DrawableRes
    public static int getEmojiDrawable(@GEE int type) {
        int res = 0;
        switch (type) {
            case 1:
                res = R.drawable.draw_mes_emoji_1;
                break;
            case 2:
                res = R.drawable.draw_mes_emoji_2;
                break;
            case 3:
                res = R.drawable.draw_mes_emoji_3;
                break;
            case 4:
                res = R.drawable.draw_mes_emoji_4;
                break;
            case 5:
                res = R.drawable.draw_mes_emoji_5;
                break;
            // Any type outside 1..5 leaves res at 0, which is no drawable.
            default:
                break;
        }
        return res;
    }
}
