/*
 * Common contract for an ad backend: set it up with app credentials and a callback, preload ads
 * per scene, check readiness, show an ad, and forward the host Activity's lifecycle and result
 * events.
 */
package com.kwai.chat.components.myads.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 广告统一接口
 */
public interface IAdvertisement {
    void init(Context context, String appId, String appName, boolean isDebug, Object... args);
    void setCallback(IAdsCallback callback);//设置回调
    void onEvent(Object event);//通知到底层来接收事件
    void preloadScenes(List<AdsSceneInfo> reqInfos);//预加载广告
    boolean isReady();//是否已加载好
    boolean showAd(Activity act, String sceneId, int adsType, String mediaExtra);//弹出广告
    /**
     * A scene id together with an ad type identifies one cached ad; an implementation may start
     * loading it when it is not yet ready.
     */
    boolean isAdReady(String sceneId, int adsType);//是否可以弹出了
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onActivityResume(Activity act);
    void onActivityPause(Activity act);
    void onActivityDestroy(Activity act);
    void onActivityCreate(Activity act);
    void onActivityStop(Activity act);
}
