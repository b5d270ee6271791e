/*
 * Builds and recognises statistics event names by prefix. Plain network events put a dot after the
 * prefix, while native ones use '#' as the separator and can carry an optional detail part.
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

/**
 * 网络模块统计事件命名规范
 * <br>
 * Network.xxx
 * <br>
 * NativeNetwork#xxx
 * <br>
 * NativeNetworkError#xxx
 */
public class NetworkEventNames {

    public static final boolean isNetworkEvent(String eventName) {
        return eventName != null && eventName.startsWith("Network.");
    }

    public static final String toNetworkEvent(String eventAction) {
        return "Network." + eventAction;
    }

    public static final boolean isNativeNetworkEvent(String eventName) {
        // A name built by toNativeNetworkErrorEvent does not match here, because after
        // 'NativeNetwork' it continues with 'Error' rather than '#'.
        return eventName != null && eventName.startsWith("NativeNetwork#");
    }

    public static final String toNativeNetworkEvent(String eventAction, String eventActionDetail) {
        // Example: action Connect with detail Timeout gives NativeNetwork#Connect#Timeout, and a
        // null or empty detail gives just NativeNetwork#Connect.
        String result = "NativeNetwork#" + eventAction;
        if (!TextUtils.isEmpty(eventActionDetail)) {
            result = result + "#" + eventActionDetail;
        }
        return result;
    }

    public static final String toNativeNetworkErrorEvent(String eventAction, String eventActionDetail) {
        String result = "NativeNetworkError#" + eventAction;
        if (!TextUtils.isEmpty(eventActionDetail)) {
            result = result + "#" + eventActionDetail;
        }
        return result;
    }
}
