/*
 * Process-wide singleton that carries one ad display from Valretix_YSVideo to VideoNativeActivity.
 * showAd stores the entry and the listener, then starts the activity. The activity reads the entry
 * in onCreate and sends its events through the on-methods back to that listener. A later showAd
 * overwrites both, so only the most recent display is served.
 */
package com.valretix.platform.videonative;

import android.app.Activity;
import android.content.Intent;

import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.listener.VideoEventListener;

import java.lang.ref.WeakReference;

/**
 * 自渲染视频广告的展示管理
 */
public class VideoNativeManager {

    private static final String TAG = "ValretixAds_VideoNativeManager";
    /**
     * Weak, so the manager does not keep a closed page in memory; get returns null once the page
     * is collected.
     */
    private WeakReference<Activity> cache;
    private static VideoNativeManager sInstance;
    private VideoEventListener mVideoEventListener;
    private NativeAdEntry mNativeCustomBean;

    private VideoNativeManager(){

    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized VideoNativeManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoNativeManager();
        }
        return sInstance;
    }

    /**
     * 保存回调与广告数据，并打开展示页
     */
    public void showAd(Activity activity, NativeAdEntry bean, VideoEventListener videoEventListener) {
        // Both values must be stored before startActivity, because the new page reads the entry
        // back during its onCreate.
        mVideoEventListener = videoEventListener;
        mNativeCustomBean = bean;
        Intent intent = new Intent(activity, VideoNativeActivity.class);
        activity.startActivity(intent);
    }

    public void onVideoStarted(String blockId, String platform) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoStarted(blockId, platform);
        }
    }

    public void onVideoFinished(String blockId, boolean isComplete) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoFinished(blockId, isComplete);
        }
    }

    public void onVideoClick(String blockId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoClicked(blockId);
        }
    }

    public void onPlayFailed(String blockId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onPlayFailed(blockId);
        }
    }

    public NativeAdEntry getNativeCustomBean() {
        return mNativeCustomBean;
    }

    public void setActivity(Activity activity) {
        this.cache = new WeakReference<>(activity);
    }

    /**
     * cache stays null until setActivity runs, so this must only be called after the page's
     * onCreate.
     */
    public Activity getActivity() {
        return cache.get();
    }
}
