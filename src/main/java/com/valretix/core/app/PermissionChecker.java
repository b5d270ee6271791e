/*
 * Static checks for the system permissions the ad SDK uses. Some checks require both
 * AndroidUtils.hasPermission and a runtime grant from ContextCompat. Others rely on
 * AndroidUtils.hasPermission alone. Optional permissions are only reported by log warnings, never
 * enforced.
 */
package com.valretix.core.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;

/**
 * 广告SDK需要的系统权限检查、提示（包括强制性、选择性权限）。
 */
public final class PermissionChecker{

    private static final String LOG_TAG = "ValretixAds_" + PermissionChecker.class.getSimpleName();

    /**
     * 检查是否有READ_PHONE_STATE权限
     * @param context
     * @return
     */
    public static boolean hasPhoneStatePermission(Context context){
        // Both tests must pass. The && short-circuits, so the runtime grant is queried only after
        // AndroidUtils.hasPermission passes.
        return AndroidUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")
                && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 检查是否有读写外部存储空间的写入权限。
     * @param context
     * @return true-可以读写，false-不可以读写。
     */
    public static boolean isExternalStorageWritable(Context context){
        // External storage must first be in the MEDIA_MOUNTED state. For example, with storage
        // unmounted it returns false without checking any permission.
        boolean permiss = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                && AndroidUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        return permiss;
    }

    /**
     * 检查是否有写外部存储空间的写入权限。
     * @param context
     * @return
     */
    public static boolean hasWriteExternalStoragePermission(Context context){
        // Same permission test as isExternalStorageWritable, without the mount-state check.
        return AndroidUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 检查广告以外的权限：ACCESS_WIFI_STATE、GET_TASKS
     * @param context
     */
    public static void checkOptionalPermissions(Context context){
        // Only logs a warning for each missing permission. Nothing is returned or thrown, so
        // callers always continue.
        if (!hasWifiStatePermission(context)) {
            //记录缺少ACCESS_WIFI_STATE权限
            Logger.warn(LOG_TAG, "The " + android.Manifest.permission.ACCESS_WIFI_STATE + " permission does not exist!");
        }

        if(!hasGetTasksPermission(context)){
            Logger.warn(LOG_TAG, "The " + android.Manifest.permission.GET_TASKS + " permission does not exist!");
        }
    }

    /**
     * 检查是否有INTERNET权限
     * @param context
     * @return
     */
    public static boolean hasInternetPermission(Context context){
        // This and the following checks use AndroidUtils.hasPermission alone, with no runtime
        // grant query.
        return AndroidUtils.hasPermission(context, "android.permission.INTERNET");
    }

    /**
     * 检查是否有ACCESS_NETWORK_STATE权限
     * @param context
     * @return
     */
    public static boolean hasNetworkStatePermission(Context context){
        return AndroidUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * 检查是否有ACCESS_WIFI_STATE权限
     * @param context
     * @return
     */
    public static boolean hasWifiStatePermission(Context context){
        return AndroidUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * 检查是否有GET_TASKS权限
     * @param context
     * @return
     */
    public static boolean hasGetTasksPermission(Context context){
        return AndroidUtils.hasPermission(context, "android.permission.GET_TASKS");
    }

    /**
     * 检查是否有REQUEST_INSTALL_PACKAGES权限
     * @param context
     * @return
     */
    public static boolean hasInstallPackagesPermission(Context context){
        // Below API 23 this returns true without any check. From 23 on it defers to
        // AndroidUtils.hasPermission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return AndroidUtils.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES");
        }
        return true;
    }

    /**
     * 检查是否有WAKE_LOCK权限
     * @param context
     * @return
     */
    public static boolean hasWakeLockPermission(Context context){
        return AndroidUtils.hasPermission(context, "android.permission.WAKE_LOCK");
    }
}
