/*
 * Abstract base for splash ad platforms. It keeps the credentials, third-party block id and price
 * level given at construction and leaves loading, showing, status and lifecycle handling to
 * subclasses such as AdviewSplash and BaiduSplash.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.bannertemp.IPlatform;
import com.valretix.inteface.SplashPlatformInterface;
import com.valretix.listener.SplashAdListener;

/**
 * ＠Description: 开屏广告平台抽象类
 */

public abstract class BaseSplashPlatform implements IPlatform, SplashPlatformInterface {

    protected String appKey;
    protected String appSecret;
    protected String thirdPartyBlockId;
    /**
     * BaiduSplash appends a positive level to its stat dsp id.
     */
    protected int platformPriceLevel;

    public BaseSplashPlatform(String appID, String appSecret, String unitID, int priceLevel) {
        super();
        this.appKey = appID;
        this.appSecret = appSecret;
        this.thirdPartyBlockId = unitID;
        this.platformPriceLevel = priceLevel;
    }

    @Override
    public String getId() {
        // The id is the instance's hashCode in decimal, so it tells instances apart only as far as
        // their hash codes differ.
        return this.hashCode() + "";
    }

    public int getPriceLevel() {
        return platformPriceLevel;
    }

    @Override
    public abstract void preload(Activity activity, String appKey, String appSecret, String blockId, String ourBlockId, SplashAdListener splashAdListener);

    @Override
    public abstract void show(ViewGroup viewGroup, String appId, String ourBlockId);

    @Override
    public abstract int getStatusCode(String ourBlockId);

    @Override
    public abstract void onResume();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onDestory();
}
