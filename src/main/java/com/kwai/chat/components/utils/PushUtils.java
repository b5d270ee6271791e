package com.kwai.chat.components.utils;

/**
 * Push helpers of the vendor channels.
 */
public class PushUtils {

    /**
     * Whether the vendor's push is part of the phone's system (Xiaomi's on MIUI), so that its
     * notification messages reach the user while the app is not running; otherwise the app's server
     * sends pass-through messages, which the app shows itself.
     */
    public static boolean isActive() {
        return RomUtils.isMiui();
    }
}
