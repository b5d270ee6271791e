package com.kwai.chat.components.myshare.base.util;

import android.text.TextUtils;

/**
 * Which kind of image address a share carries: a web address, a local file ("file://...") or a
 * resource id written as digits.
 */
public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalFileUrl(String url) {
        return url != null && url.startsWith("file://");
    }

    public static boolean isResUrl(String url) {
        return !TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url);
    }
}
