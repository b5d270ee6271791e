package com.valretix;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Global switches and cache folders of the ad layer. The folders live under the app's files
 * directory once ValretixAds.init has run (each path ends with '/'); the platform flags record
 * which third-party SDKs have been initialised.
 */
public final class ValretixAdsConfig {

    public enum Mode {
        MODE_RELEASE, MODE_TEST
    }

    /** Told when a switch changes; key 0 is the developer mode. */
    public interface ConfigObserver {
        void receiveConfigChanged(short changedKey);
    }

    public static volatile Mode appMode = Mode.MODE_RELEASE;
    public static volatile boolean DEBUG_MODE = false;
    public static volatile boolean DEV_MODE_2 = false;

    public static volatile boolean mobvistaStatus = false;
    public static volatile boolean isBaiduInit = false;
    public static volatile boolean isAdmodInitAppKey = false;
    public static volatile boolean onewayVideoStatus = false;
    public static volatile boolean onewayInterstialStatus = false;
    public static volatile boolean adviewStatus = false;

    public static String AD_ROOT_PATH = "valretix/";
    public static String AD_HTML_ROOT_PATH = AD_ROOT_PATH + "html/";
    public static String AD_INTERSTITIAL_ROOT_PATH = AD_ROOT_PATH + "interstitial/";
    public static String AD_SPLASH_ROOT_PATH = AD_ROOT_PATH + "splash/";
    public static String AD_VIDEO_ROOT_PATH = AD_ROOT_PATH + "video/";
    public static String AD_NATIVE_ROOT_PATH = AD_ROOT_PATH + "native/";
    public static String AD_NATIVE_PLATFORM_PATH = AD_ROOT_PATH + "native_platform/";
    public static String AD_APK_ROOT_PATH = AD_ROOT_PATH + "apk/";

    /** Base URL of the ad config server; set by the app (null: no server, requests fail). */
    public static volatile String configServerUrl;

    private static final List<ConfigObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private ValretixAdsConfig() {
    }

    /** Puts the cache folders under the app's files directory and creates them. */
    public static void initPaths(Context context) {
        String root = new File(context.getFilesDir(), "valretix").getAbsolutePath() + "/";
        AD_ROOT_PATH = root;
        AD_HTML_ROOT_PATH = root + "html/";
        AD_INTERSTITIAL_ROOT_PATH = root + "interstitial/";
        AD_SPLASH_ROOT_PATH = root + "splash/";
        AD_VIDEO_ROOT_PATH = root + "video/";
        AD_NATIVE_ROOT_PATH = root + "native/";
        AD_NATIVE_PLATFORM_PATH = root + "native_platform/";
        AD_APK_ROOT_PATH = root + "apk/";
        for (String path : new String[]{AD_HTML_ROOT_PATH, AD_INTERSTITIAL_ROOT_PATH, AD_SPLASH_ROOT_PATH,
                AD_VIDEO_ROOT_PATH, AD_NATIVE_ROOT_PATH, AD_NATIVE_PLATFORM_PATH, AD_APK_ROOT_PATH}) {
            new File(path).mkdirs();
        }
    }

    public static void registerObserver(ConfigObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterObserver(ConfigObserver observer) {
        OBSERVERS.remove(observer);
    }

    /** Switches the developer mode and tells the observers (key 0). */
    public static void setDevMode(boolean enabled) {
        DEV_MODE_2 = enabled;
        for (ConfigObserver observer : OBSERVERS) {
            observer.receiveConfigChanged((short) 0);
        }
    }
}
