/*
 * Static helpers that sort a game id string into the undercover or draw-guess family and map an id
 * to its rules-page URL; ids outside the listed ones fall through to false or an empty string.
 */
package com.kwai.sogame.subbus.multigame;

import android.text.TextUtils;

public class MultiGameIdUtils {

    /**
     * 判断是否为谁是卧底
     */
    public static boolean isUndercoverGame(String gameId) {
        // Null and empty ids are caught here, so both family checks return false on them.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }

        return "84".equals(gameId) || "89".equals(gameId);
    }

    /**
     * 判断是否是你画我猜
     */
    public static boolean isDrawGuessGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }

        return "70".equals(gameId) || "88".equals(gameId);
    }


    /**
     * 根据gameId获取对应游戏规则页Url
     */
    public static String getGameAboutUrl(String gameId) {
        String url = "";
        // Unlike the two checks above, a switch on a String throws NullPointerException for a null
        // gameId. Id 87 and every unlisted id return the empty string.
        switch (gameId) {
            case "89":
            case "84":
                url = "https://game.example/about/undercover";
                break;
            case "88":
            case "70":
                url = "https://game.example/about/drawguess";
                break;
            case "87":
                url = "";
                break;
            default:
                break;
        }
        return url;

    }

}
