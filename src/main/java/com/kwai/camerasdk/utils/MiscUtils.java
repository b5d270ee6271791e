package com.kwai.camerasdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Small helpers the capture classes share.
 */
public class MiscUtils {
    private MiscUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
