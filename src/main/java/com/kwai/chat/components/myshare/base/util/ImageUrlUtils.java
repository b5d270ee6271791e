package com.kwai.chat.components.myshare.base.util;

/**
 * The kinds of {@link UrlUtils} under the names the QQ share uses.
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
}
