/*
 * Keeps the SDK's process-wide state in static fields: app and user info, the application context,
 * the target environment, and pluggable services. Network client, ad service and ad manager get
 * default implementations when the class loads, and the other services stay null until their
 * setters run. getAppId, getPackageName, getAppInfo and getAppContext return null until init has
 * run. setDebugMode reaches ErrorReporter only if it is called before init.
 */
package com.kwad.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwad.sdk.export.AdConfigProvider;
import com.kwad.sdk.export.AdSdkListener;
import com.kwad.sdk.export.AdService;
import com.kwad.sdk.export.SdkInitListener;
import com.kwad.sdk.export.api.AdManager;
import com.kwad.sdk.export.api.NoAdManager;
import com.kwad.sdk.export.api.NetworkClient;
import com.kwad.sdk.export.bridge.AdBridge;
import com.kwad.sdk.log.ErrorReporter;
import com.kwad.sdk.net.NetworkClientImpl;
import com.kwad.sdk.protocol.service.impl.AdServiceImpl;
import com.kwad.sdk.support.download.DownloadInitializer;
import com.kwad.sdk.sync.DownloadStarter;
import com.kwad.sdk.view.ViewIdRegistry;

public class KsAdSDK {

    private static AppInfo appInfo;

    private static UserInfo userInfo;

    private static Context appContext;


    private static NetworkClient networkClient = new NetworkClientImpl();

    private static DownloadStarter syncManager;

    private static boolean debugMode;

    /**
     * ApiUrls reads this on each URL request, so setEnv switches endpoints for later requests.
     */
    private static EnvConfig env = EnvConfig.Official;

    private static SdkInitListener sdkInitListener;

    private static AdService adService = new AdServiceImpl();

    private static AdConfigProvider adConfigProvider;

    private static AdManager adManager = new NoAdManager();

    private static AdSdkListener adSdkListener;

    private static AdBridge adBridge;

    public static EnvConfig getEnv() {
        return env;
    }

    public static void init(Context context, @NonNull AppInfo appInfo, @Nullable ViewIdRegistry.IdTextList... customViewTextList) {
        // The varargs array is null only when a caller passes an explicit null. Each list is
        // registered before any other setup.
        if (customViewTextList != null) {
            for (ViewIdRegistry.IdTextList customViewObjectList : customViewTextList) {
                ViewIdRegistry.registerAll(customViewObjectList);
            }
        }
        KsAdSDK.appInfo = appInfo;
        // Keeping the application context rather than the one passed in avoids holding an Activity
        // alive through this static field.
        appContext = context.getApplicationContext();
        DownloadInitializer.init(context);
        // Reads debugMode at this moment, so only a flag set beforehand reaches
        // ErrorReporter.init.
        ErrorReporter.init(null, debugMode,false);
    }

    /**
     * Starts the SDK from the app's config: app id and name become its AppInfo.
     */
    public static void init(Context context, @NonNull SdkConfig config) {
        AppInfo info = new AppInfo();
        info.appId = config.appId;
        info.name = config.appName;
        // The package name comes from the context; version and versionCode stay at null and 0.
        info.packageName = context.getPackageName();
        // Set before delegating to init so the debug flag is in place when ErrorReporter starts.
        setDebugMode(config.debug);
        init(context, info);
    }

    public static void setEnv(EnvConfig env) {
        KsAdSDK.env = env;
    }

    public static void setDebugMode(boolean debugMode) {
        KsAdSDK.debugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static String getAppId() {
        if (appInfo == null) {
            return null;
        }
        return appInfo.appId;
    }

    public static String getPackageName() {
        if (appInfo != null) {
            return appInfo.packageName;
        } else {
            return null;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        KsAdSDK.userInfo = userInfo;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }


    public static NetworkClient getNetworkClient() {
        return networkClient;
    }

    public static void setSyncManager(DownloadStarter syncManager) {
        KsAdSDK.syncManager = syncManager;
    }

    public static DownloadStarter getSyncManager() {
        return syncManager;
    }


    public static void setSdkInitListener(SdkInitListener listener) {
        sdkInitListener = listener;
    }

    public static AdService getAdService() {
        return adService;
    }

    public static void setAdConfigProvider(AdConfigProvider provider) {
        adConfigProvider = provider;
    }

    public static AdConfigProvider getAdConfigProvider() {
        return adConfigProvider;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    public static void setAdSdkListener(AdSdkListener listener) {
        adSdkListener = listener;
    }

    public static AdSdkListener getAdSdkListener() {
        return adSdkListener;
    }

    public static void setAdBridge(AdBridge adBridge) {
        KsAdSDK.adBridge = adBridge;
    }

    public static AdBridge getAdBridge() {
        return adBridge;
    }

    /**
     * Official is the default; ZHG and DEBUG select the other endpoint sets in ApiUrls.
     */
    public enum EnvConfig {
        Official, DEBUG, ZHG
    }
}
