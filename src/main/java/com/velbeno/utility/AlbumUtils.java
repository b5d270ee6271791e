package com.velbeno.utility;

import java.util.Locale;

/**
 * Album helpers for saving media.
 */
public class AlbumUtils {

    /**
     * Whether the device may keep its camera album in a folder with a localized (Chinese) name,
     * which a Chinese system language suggests.
     */
    public static boolean isLocalizedAlbumSupported() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
