package com.kwai.sogame.combus.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's display typefaces, read once from assets/fonts; when a font file is not shipped the
 * system's bold face stands in.
 */
public class TypefaceUtils {

    private static Typeface gameYuanTypeface;
    private static Typeface numberTypeface;

    public static synchronized Typeface getGameYuanTypeface(Context context) {
        if (gameYuanTypeface == null) {
            gameYuanTypeface = load(context, "fonts/game_yuan.ttf");
        }
        return gameYuanTypeface;
    }

    public static synchronized Typeface getNumberTypeface(Context context) {
        if (numberTypeface == null) {
            numberTypeface = load(context, "fonts/number.ttf");
        }
        return numberTypeface;
    }

    private static Typeface load(Context context, String assetPath) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT_BOLD;
        }
    }
}
