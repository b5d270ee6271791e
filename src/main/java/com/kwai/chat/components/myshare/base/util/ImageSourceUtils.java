package com.kwai.chat.components.myshare.base.util;

/**
 * The kinds of {@link UrlUtils} under the names the WeChat share uses.
 */
public class ImageSourceUtils extends UrlUtils {

    public static boolean isFileUri(String url) {
        return isLocalFileUrl(url);
    }

    public static boolean isNetworkUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isResourceId(String url) {
        return isResUrl(url);
    }
}
