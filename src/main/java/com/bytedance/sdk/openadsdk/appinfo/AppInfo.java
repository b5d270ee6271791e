/*
 * Exposes static accessors for app and SDK identification values, some delegating to device,
 * config, user-agent and app-name helpers and others returning fixed literals.
 */
package com.bytedance.sdk.openadsdk.appinfo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AppNameProvider;
import com.bytedance.sdk.openadsdk.core.CoreConfig;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.UserAgentUtils;

public class AppInfo {

    public static String getDeviceInfo() {
       return DeviceUtils.getDeviceInfo();
    }

    public static String getConfigName() {
        return CoreConfig.getInstance().getConfigName();
    }

    /**
     * Takes its context from AppContextHolder rather than from the caller, unlike getAppName
     * below.
     */
    public static String getUserAgent() {
        return UserAgentUtils.getUserAgent(AppContextHolder.getContext());
    }

    public static String getAppName(Context context) {
         return AppNameProvider.getAppName(context);
    }

    /**
     * This and the two getters below return hard-coded literals, identical on every call.
     */
    public static String getSdkTag() {
        return "open_news";
    }

    public static String getAppId() {
        return "1371";
    }

    public static String getVersionName() {
        return "3.1.0.0";
    }
}
