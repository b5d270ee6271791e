/*
 * Abstract base shared by the video ad adapters. It stores the credentials, third-party block id
 * and price level given at construction, and it declares the preload/show/status contract that
 * each adapter implements. Subclasses report failures through the two callback helpers, which do
 * nothing when no listener is set.
 */
package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.bannertemp.IPlatform;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;

public abstract class BaseVideoPlatform implements IPlatform {

    private static final String TAG = "ValretixAds_" + BaseVideoPlatform.class.getSimpleName();

    protected String appKey;

    protected String appSecret;

    /**
     * The block id on the third-party network, which is separate from the block id callers pass to
     * preload and show.
     */
    protected String thirdPartyBlockId;

    /**
     * Subclasses may fold this into their stat DSP id; BaiduVideo does so only when it is above
     * zero.
     */
    protected int platformPriceLevel;

    public BaseVideoPlatform(String appKey, String appSecret, String thirdPartyBlockId,int platformPriceLevel) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.thirdPartyBlockId = thirdPartyBlockId;
        this.platformPriceLevel = platformPriceLevel;
    }

    @Override
    public String getId() {
        // Built from hashCode as a decimal string, so the id follows object identity unless a
        // subclass overrides hashCode.
        return this.hashCode() + "";
    }

    public boolean checkEnv() {
        if (dependOnGoogleService()) {//需要检测google文件
            try {
                // Reflection probe for a Play services class; any exception, such as
                // ClassNotFoundException, makes the environment check return false.
                Class.forName("com.google.android.gms.common.api.GoogleApi");
            } catch (Exception e) {
                Logger.error(TAG, getClass() + " require google service ,but don't contain google service");
                return false;
            }
        }
        return true;
    }

    public boolean dependOnGoogleService() {//默认false 如果依赖Google服务则为true
        return false;
    }

    public abstract String getPlatformName();

    /**
     * Get ad status code. Default is 0. READY is 2. LOADING is 1. EXPIRE is 3. ERROR is 4;
     *
     * @return Status code.
     */
    public abstract int getStatusCode();

    public abstract void preload(Activity activity, String appKey, String blockId, String version, VideoEventListener listener);

    public abstract String[] requiredPermission();

    public abstract void show(Activity activity, String appKey, String blockId);

    /**
     * Only the block id reaches the listener; the error code and message are not passed on.
     */
    protected void callbackPlayFailed(VideoEventListener eventListener, String ourBlockId, ValretixAdsError errCode, String errMsg) {
        if (eventListener != null) {
            eventListener.onPlayFailed(ourBlockId);
        }
    }

    /**
     * The load path hands both the error code and the message to the listener; with a null
     * listener the callback is dropped.
     */
    protected void callbackLoadFailed(VideoEventListener eventListener, String ourBlockId, ValretixAdsError errCode, String errMsg) {
        if (eventListener != null) {
            eventListener.onAdLoadFailed(ourBlockId, errCode, errMsg);
        }
    }
}
