package com.valretix.inteface;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.listener.SplashAdListener;

/**
 * Contract for a splash ad platform; the host drives it through preload, show and the lifecycle
 * hooks.
 */
public interface SplashPlatformInterface {

    /**
     * 异步加载三方广告平台的广告
     *
     * @param activity
     * @param thirdAppKey 平台广告的appKey
     * @param thirdBlockId 平台广告的BlockId
     * @param ourBlockId 互动开屏的BlockId
     * @param splashAdListener 广告回应
     */
    void preload(Activity activity, String appKey, String thirdBlockId, String ourBlockId,
                 String thirdAppKey, SplashAdListener splashAdListener);

    /**
     * 为广告留出容器，并渲染
     *
     * @param parent      广告视角的容器
     * @param thirdAppKey 广告ID
     * @param ourBlockId  互动开屏的BlockId
     */
    void show(ViewGroup parent, String thirdAppKey, String ourBlockId);

    /**
     * The host calls onPause, onResume and onDestory from its own lifecycle so the platform can
     * pause, resume or release the ad.
     */
    void onPause();

    void onResume();

    void onDestory();

    int getStatusCode(String tag);
}
