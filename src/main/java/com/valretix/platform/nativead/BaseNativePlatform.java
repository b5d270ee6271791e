package com.valretix.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.bannertemp.IPlatform;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * A native ad platform (one vendor, one of our blocks). NativeLoader builds each through the
 * (appId, appKey, blockId, index) constructor; its status code is 2 once an ad is ready.
 */
public abstract class BaseNativePlatform implements IPlatform {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_FAILED = 3;

    protected final String appId;
    protected final String appKey;
    protected final String blockId;
    protected final int index;

    protected BaseNativePlatform(String appId, String appKey, String blockId, int index) {
        this.appId = appId;
        this.appKey = appKey;
        this.blockId = blockId;
        this.index = index;
    }

    public abstract void preload(Activity activity, String appId, String placementId, String appKey, String blockId,
                                 InterstitialAdEventListener listener);

    public abstract int getStatusCode(String blockId);

    public abstract void show(Activity activity, NativeAdBeanPro adContent, View view);

    public abstract void click(View view, NativeAdBeanPro adContent);

    public abstract void unbindView(View view, NativeAdBeanPro adContent);

    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        return this.hashCode() + "";
    }
}
