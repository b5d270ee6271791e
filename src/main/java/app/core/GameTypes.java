/*
 * Maps game-type codes to rules pages and answers whether a code belongs to the draw-and-guess
 * family or the undercover family. Each family has two codes, and every helper here accepts both.
 */
package app.core;

import android.text.TextUtils;

public class GameTypes {

    public static final String TYPE_87 = "87";
    public static final String TYPE_DRAWGUESS = "70";
    public static final String TYPE_UNDERCOVER = "84";
    public static final String TYPE_DRAWGUESS_ALT = "88";
    public static final String TYPE_UNDERCOVER_ALT = "89";

    public static final String CODE_20000 = "20000";
    public static final String CODE_20001 = "20001";

    public static final String URL_DRAWGUESS = "http://games.example/about/drawguess";
    public static final String URL_UNDERCOVER = "https://games.example/about/undercover";


    // Rules page of the game type; empty when the type has none.
    public static String getGameUrl(String gameType) {
        String gameUrl = "";
        // Switching on a String throws NullPointerException when gameType is null, so callers must
        // pass a non-null value. Unknown codes keep the empty default; for example, "88" yields
        // the draw-and-guess page and "87" yields empty.
        switch (gameType) {
            case GameTypes.TYPE_DRAWGUESS:
            case GameTypes.TYPE_DRAWGUESS_ALT:
                gameUrl = GameTypes.URL_DRAWGUESS;
                break;
            case GameTypes.TYPE_87:
                gameUrl = "";
                break;
            case GameTypes.TYPE_UNDERCOVER:
            case GameTypes.TYPE_UNDERCOVER_ALT:
                gameUrl = GameTypes.URL_UNDERCOVER;
                break;
        }
        return gameUrl;
    }

    public static boolean isUndercover(String gameType) {
        // Null or empty input returns false before any comparison. For example, "84" and "89" give
        // true and "70" gives false; isDrawGuess mirrors this with "70" and "88".
        if (TextUtils.isEmpty(gameType)) {
            return false;
        }

        return GameTypes.TYPE_UNDERCOVER.equals(gameType)
                || GameTypes.TYPE_UNDERCOVER_ALT.equals(gameType);
    }

    public static boolean isDrawGuess(String gameType) {
        if (TextUtils.isEmpty(gameType)) {
            return false;
        }

        return GameTypes.TYPE_DRAWGUESS.equals(gameType)
                || GameTypes.TYPE_DRAWGUESS_ALT.equals(gameType);
    }

}
