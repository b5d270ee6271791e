package com.kwai.chat.components.myshare.base.util;

/**
 * The kinds of {@link UrlUtils} under the names the QQ share and the share helper use.
 */
public class ImageUrlUtils extends UrlUtils {

    public static boolean isResId(String url) {
        return isResUrl(url);
    }

    public static boolean isFileUri(String url) {
        return isLocalFileUrl(url);
    }

    public static boolean isNetUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isNetworkUrl(String url) {
        return isHttpUrl(url);
    }

    /** A plain file path on this device, such as "/sdcard/a.png". */
    public static boolean isLocalPath(String url) {
        return url != null && url.startsWith("/");
    }
}
