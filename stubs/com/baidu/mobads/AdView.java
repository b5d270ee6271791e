package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): keeps the app id.
 */
public final class AdView {
    private static volatile String sAppSid;

    private AdView() {
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    public static String getAppSid() {
        return sAppSid;
    }
}
