package com.kwai.chat.kwailink.base;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Checks on the link service from inside the app.
 */
public class KwaiLinkUtils {
    private static final String SERVICE_CLASS_NAME = "com.kwai.chat.kwailink.service.KwaiLinkService";

    /** True when the link service runs (the app can see its own services). */
    public static boolean isServiceRunning() {
        if (!KwaiLinkGlobal.isInitialized()) {
            return false;
        }
        Context context = KwaiLinkGlobal.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && SERVICE_CLASS_NAME.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
