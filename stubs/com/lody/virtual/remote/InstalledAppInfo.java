package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;

/**
 * Stand-in for VirtualApp's record of an installed app.
 */
public class InstalledAppInfo {

    public String packageName;
    public String apkPath;
    public String libPath;

    public InstalledAppInfo(String packageName, String apkPath, String libPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.libPath = libPath;
    }

    public String getApkPath() {
        return apkPath;
    }

    /** The app's ApplicationInfo for the user; the stand-in knows only the package name. */
    public ApplicationInfo getApplicationInfo(int userId) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.name = packageName;
        return info;
    }
}
