package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): the SDK's settings and the factory of ad requesters.
 */
public class TTAdManager {
    private String appId;
    private String name;

    public TTAdManager isUseTextureView(boolean use) {
        return this;
    }

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getAppId() {
        return appId;
    }
}
