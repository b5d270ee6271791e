/*
 * Maps emoji values to their drawable resources; GEE marks int values meant to lie from 1 to 5.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;

import com.kwai.sogame.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameEmojiEnum {

    @DrawableRes
    public static int getEmojiResource(int emojiValue) {
        switch (emojiValue) {
            case 1:
                return R.drawable.draw_mes_emoji_1;
            case 2:
                return R.drawable.draw_mes_emoji_2;
            case 3:
                return R.drawable.draw_mes_emoji_3;
            case 4:
                return R.drawable.draw_mes_emoji_4;
            case 5:
                return R.drawable.draw_mes_emoji_5;
            default:
                // Any value outside 1 to 5, such as 0 or 6, gets 0, which is never a valid
                // resource id.
                return 0;
        }
    }

    @IntRange(from = 1, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GEE {
    }
}
