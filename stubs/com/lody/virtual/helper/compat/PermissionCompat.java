package com.lody.virtual.helper.compat;

import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for VirtualApp's permission helpers.
 */
public class PermissionCompat {

    /** Runtime permissions apply to apps targeting API 23 or later on API 23 or later. */
    public static boolean isCheckPermissionRequired(int targetSdkVersion) {
        return Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= 23;
    }

    /**
     * Whether all the permissions are already granted to the host (the ext process when isExt).
     * The stand-in has no host to ask and answers true only for an empty list.
     */
    public static boolean checkPermissions(String[] permissions, boolean isExt) {
        return permissions == null || permissions.length == 0;
    }

    /** True when every result is PERMISSION_GRANTED; an empty result counts as not granted. */
    public static boolean isRequestGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
