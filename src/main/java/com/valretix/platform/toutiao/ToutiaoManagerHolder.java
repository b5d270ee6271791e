/*
 * Returns the ad SDK's manager for a context and sets app id, name and display options on it only
 * the first time any caller asks. A static flag, checked again inside a class-level lock, keeps
 * that setup to one run even when callers race.
 */
package com.valretix.platform.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class ToutiaoManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(String appId, String appName, Context context){
        // The factory is called on every call, but only the first caller's appId and appName are
        // applied; later values are ignored.
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            synchronized(ToutiaoManagerHolder.class) {
                if (!sInit) {
                    doInit(appId, appName, ttAdManager);
                    sInit = true;
                }
            }
        }
        return ttAdManager;
    }

    /**
     * Initialize ad
     * @param appId AppId
     * @param appName AppName
     * @param ttAdManager TTAdManager
     */
    private static void doInit(String appId, String appName, TTAdManager ttAdManager) {
        // Each setter returns the manager, so the whole configuration is one chained call.
        ttAdManager.isUseTextureView(true) //使用TextureView控件播放视频
                .setAppId(appId) //appid
                .setName(appName)    //应用的名称
                .setTitleBarTheme(1) //用于设置广告落地页标题栏的主题
                .setAllowShowNotifiFromSDK(true) //允许sdk展示通知栏提示
                .setAllowLandingPageShowWhenScreenLock(true); //允许在锁屏的时候展示落地页
    }
}
