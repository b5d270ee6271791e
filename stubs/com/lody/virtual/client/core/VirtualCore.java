package com.lody.virtual.client.core;

import com.lody.virtual.remote.InstallOptions;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the VirtualApp core (the virtual app space is not part of this build). Nothing is
 * ever installed or running: installs fail, queries answer "none".
 */
public class VirtualCore {

    private static final VirtualCore INSTANCE = new VirtualCore();

    /** Told once an asynchronous install has finished. */
    public interface InstallCallback {
        void onFinish(InstallResult result);
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    /** Installs synchronously; the stand-in always fails. */
    public InstallResult installPackageSync(String apkPath, InstallOptions options) {
        return InstallResult.failed("virtual space not available");
    }

    /** Installs and reports through the callback (on the calling thread in the stand-in). */
    public void installPackage(String apkPath, InstallOptions options, InstallCallback callback) {
        if (callback != null) {
            callback.onFinish(installPackageSync(apkPath, options));
        }
    }

    public boolean uninstallPackage(String packageName) {
        return false;
    }

    public boolean isAppRunning(String packageName, int userId, boolean foreground) {
        return false;
    }

    public void killApp(String packageName, int userId) {
    }

    /** The apps installed in the virtual space; flags as VirtualApp's (0 for all). */
    public List<InstalledAppInfo> getInstalledApps(int flags) {
        return Collections.emptyList();
    }

    /** Whether the app runs in the 64-bit helper (extension) process. */
    public boolean isRunInExtProcess(String packageName) {
        return false;
    }
}
