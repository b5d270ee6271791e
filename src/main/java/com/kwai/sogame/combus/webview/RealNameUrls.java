/*
 * Maps a tag to a fixed page URL. Only realNameIdentification is recognized; a null, empty or
 * unknown tag yields an empty string.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;

public class RealNameUrls {
    public static String getUrl(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        if (tag.equals("realNameIdentification")) {
            return "https://app.example/realName/identification";
        }
        return "";
    }
}
