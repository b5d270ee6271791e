package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.os.network.NetworkHelper;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * What the link tells the server about the app, the device and the user at registration: the
 * client app info the client handed over, completed from the system (package, display, locale,
 * network) and the signed-in account.
 */
public class SystemInfo {
    /** The platform code of Android in the register packet. */
    private static final int PLATFORM_ANDROID = 1;

    private final ClientAppInfo info;

    SystemInfo(ClientAppInfo info) {
        this.info = info != null ? info : new ClientAppInfo();
    }

    private static Context context() {
        return KwaiLinkGlobal.getContext();
    }

    private PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, String> getExtensionInfo() {
        Map<String, String> map = info.getExtensionInfoMap();
        return map != null ? map : Collections.<String, String>emptyMap();
    }

    public String getAppName() {
        try {
            return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
        } catch (Exception e) {
            return getPackageName();
        }
    }

    public String getAppVersion() {
        return getAppVersionName();
    }

    public String getAppVersionName() {
        PackageInfo pi = packageInfo();
        return pi != null && pi.versionName != null ? pi.versionName : "";
    }

    public int getAppVersionCode() {
        if (info.getAppVersionCode() != 0) {
            return info.getAppVersionCode();
        }
        PackageInfo pi = packageInfo();
        return pi != null ? pi.versionCode : 0;
    }

    public String getPackageName() {
        if (info.getPackageName() != null) {
            return info.getPackageName();
        }
        return context() != null ? context().getPackageName() : "";
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The push id the client put into the extension info ("pushId"), null when none. */
    public String getPushId() {
        return getExtensionInfo().get("pushId");
    }

    /** The server profile level the client put into the extension info ("profileLevel"), 0 when none. */
    public int getProfileLevel() {
        try {
            String level = getExtensionInfo().get("profileLevel");
            return level != null ? Integer.parseInt(level) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChannel() {
        return info.getChannel() != null ? info.getChannel() : "";
    }

    public String getManufacturer() {
        return info.getManufacturer() != null ? info.getManufacturer() : Build.MANUFACTURER;
    }

    public int getPlatform() {
        return PLATFORM_ANDROID;
    }

    public String getUserId() {
        return String.valueOf(ConnectionManager.getInstance().getUid());
    }

    public String getDeviceId() {
        return info.getDeviceId();
    }

    public String getScreenResolution() {
        try {
            DisplayMetrics dm = context().getResources().getDisplayMetrics();
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getNetworkType() {
        return NetworkHelper.isWifi() ? "WIFI" : (NetworkHelper.isConnected() ? "MOBILE" : "NONE");
    }

    public String getCarrier() {
        return info.getCarrier() != null ? info.getCarrier() : NetworkHelper.getOperatorName();
    }

    public String getOsVersion() {
        return info.getOsVersion() != null ? info.getOsVersion() : Build.VERSION.RELEASE;
    }

    public String getModel() {
        return info.getModel() != null ? info.getModel() : Build.MODEL;
    }

    public String getLanguage() {
        return info.getLanguage() != null ? info.getLanguage() : Locale.getDefault().getLanguage();
    }
}
