/*
 * Static helpers for the ad code. They resolve a channel ID from local storage or manifest
 * meta-data, split a path into name and extension, and test whether this package has a foreground
 * process or task. They also unpack a downloaded ad archive. unzipAd uses the path helpers to
 * derive both the archive location and the extraction folder under
 * ValretixAdsConfig.AD_HTML_ROOT_PATH from the URL's last segment, so the archive must already be
 * saved there.
 */
package com.valretix.adutil.utils;

import com.valretix.common.utils.LocalStorage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ZipUtils;

import java.io.File;
import java.util.List;

public class AppUtils {
    private static final String TAG = "ValretixAds_" + AppUtils.class.getSimpleName();
    private static final String CHANNEL_ID_KEY = "channel_id";//本地配置中渠道号的key
    private static final String META_CHANNEL_KEY = "MG_CHANNEL_ID";//渠道号meta-data的key
    private static final String DEFAULT_CHANNEL = "CURRENT00000";//默认的channel的id

    /** 获取渠道号ID：先读本地配置，再读meta-data，都没有时使用默认值 */
    public static String getChannelId(Context context) {
        // A non-empty stored value wins outright. The manifest is read only when it is null or
        // empty, and the value found there is not written back to LocalStorage.
        String channelId = LocalStorage.getString(CHANNEL_ID_KEY);
        if(TextUtils.isEmpty(channelId)){
            try {
                // Any failure here, including a missing meta-data bundle, is caught, leaving
                // channelId empty so the default below applies.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channelId = appInfo.metaData.getString(META_CHANNEL_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(channelId)){
                channelId = DEFAULT_CHANNEL;
            }
        }
        return channelId;
    }

    /**
     * Takes the text between the last '/' and the last '.', so "ads/banner.zip" yields "banner";
     * with no '/' it starts at index 0. Null or empty input returns null.
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        }
        return null;
    }

    /**
     * Everything after the last '/', so "ads/banner.zip" gives "banner.zip". A path with no '/'
     * comes back whole.
     */
    public static String getFileName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * Unlike the two helpers above, only null is rejected. For "ads/banner.zip" this gives "zip",
     * "" gives "", and a path without '.' comes back whole.
     */
    public static String getFileExtension(String filePath) {
        if (filePath != null) {
            return filePath.substring(filePath.lastIndexOf(".") + 1);
        }
        return null;
    }

    /**
     * Helper method to determine if the specified context is in background or not.
     */
	public static boolean isInBackground(Context context) {
        if (context == null) {
            return false;
        }
        // Starts as background and flips only on a match, so a SecurityException or
        // NullPointerException while querying leaves it true.
        boolean isInBackground = true;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Above SDK 20 a process counts only at IMPORTANCE_FOREGROUND and only if its
                // package list holds this package. Older levels scan running tasks instead.
                if (Build.VERSION.SDK_INT > 20) {
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            for (String activeProcess : processInfo.pkgList) {
                                if (activeProcess.equals(context.getPackageName()) ) {
                                    isInBackground = false;
                                }
                            }
                        }
                    }
                } else {
                    // Any of up to 1000 tasks whose top activity belongs to this package marks the
                    // app as foreground, not only the front task.
                    List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1000);
                    for (ActivityManager.RunningTaskInfo task : taskList) {
                        if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        Logger.debug(TAG,"isInBackground:"+isInBackground);
        return isInBackground;
    }

    /**
     * 解压
     */
    public static boolean unzipAd(String downloadAdUrl) {
        try {
            // Only the exact lowercase extension "rar" is refused; everything else is handed to
            // the zip extractor.
            if("rar".equals(AppUtils.getFileExtension(downloadAdUrl))){
                Logger.error(TAG,"The package should be zip instead of rar");
                return false;
            }
            // For "ads/banner.zip" these are ROOT + "banner.zip" and ROOT + "banner", with
            // AD_HTML_ROOT_PATH used as a plain string prefix.
            String zipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(downloadAdUrl);
            String new_filePath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(downloadAdUrl);
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                String fileName = downloadAdUrl.substring(downloadAdUrl.lastIndexOf("/") + 1);
                File file = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + fileName + "/");
                if (!file.exists() && !file.isDirectory()) {
                    file.mkdirs();
                }

                File new_file = new File(new_filePath);
                if (!new_file.exists()) {
                    new_file.mkdirs();
                }

                // Success means extractAll returned without throwing; any exception lands in the
                // catch below and yields false.
                ZipUtils.extractAll(zipFile, new_filePath + "/");
                return true;
            } else {
                Logger.error(TAG,"lost the zip");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG,"failed to up zip");
        }
        return false;
    }

}
