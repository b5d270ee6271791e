/*
 * Fronts native ads. The constructor registers the instance in SdkContext.cache under "native" and
 * asks the shared NativeAdLoader to load ads, using one listener that covers load, display and
 * click. Afterwards, callers fetch an ad bean per block ID with getNativeAdBeanPro and report its
 * exposure, click and close back through the matching methods. Each of those methods returns
 * silently on null arguments or an uninitialized SDK, and every call goes to the same loader
 * singleton.
 */
package com.valretix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.strategy.NativeAdLoader;

import java.util.List;

/**
 * 封装好的原生广告类
 */
public class ValretixNativeAd {
    private static final String TAG = "ValretixAds_" + ValretixNativeAd.class.getSimpleName();

    /**
     * 是否初始化的标识
     */
    private volatile boolean isInit;

    public ValretixNativeAd(Activity activity) {
        // The cast picks this overload; a bare null would match both the List and the listener
        // constructors and would not compile.
        this(activity, (NativeAdListener) null);
    }

    /**
     * @param activity 当前Activity
     * @param list     Deprecated, use {@link ValretixNativeAd#ValretixNativeAd(Activity)}.
     */
    @Deprecated
    public ValretixNativeAd(Activity activity, List<String> list) {
        // The list is ignored; construction is the same as the one-argument form.
        this(activity);
    }


    /**
     * 原生广告的回调监听接口
     */
    public interface NativeAdListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String msg);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);
    }

    public ValretixNativeAd(Activity activity, NativeAdListener nativeAdListener) {
        //仅日志
        Logger.info("ValretixAds_PRODUCT_INFO", "version:" + BuildConfig.VERSION_NAME + " productName:" + ValretixNativeAd.class.getSimpleName());
        Logger.info(TAG, "----------ValretixNativeAd INIT----------");

        // Cleared before validation, so a thrown IllegalArgumentException or an SDK failure leaves
        // it false.
        isInit = false;
        if (activity == null) {
            Log.e("tag_valretix", "Activity can not be null.");
            throw new IllegalArgumentException("Activity can not be null.");
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (sdkInited) {
            // Registered before loading, and only when the SDK is ready.
            SdkContext.cache.put("native", this);
            NativeAdLoader.getInstance().loadAds(activity, nativeAdListener);
            // Reached only if loadAds returns normally.
            isInit = true;
        } else {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            if (nativeAdListener == null) {
                return;
            }
            // No block ID is known here, so the failure carries an empty string and code 2002.
            nativeAdListener.onAdLoadFailed("", 2002, "ValretixAds(SDK) initialize failed.");
        }
    }

    /**
     * 判断是否初始化成功
     *
     * @return 如果成功初始化 返回{@code true}
     * 如果初始化失败，返回{@code false}
     * @deprecated
     */
    @Deprecated
    public boolean getInitSuccess() {
        // Reflects only the constructor's outcome, not whether any ad loaded later.
        return isInit;
    }

    /**
     * 根据广告位ID返回一个广告实体类，无可用广告时返回null
     *
     * @param blockId 广告位ID
     * @return returns NativeAdBeanPro instance
     */
    public NativeAdBeanPro getNativeAdBeanPro(String blockId) {
        Logger.info(TAG, "----------ValretixNativeAd getNativeAdBeanPro----------");
        Logger.debug(TAG, "[BLOCK_ID]=" + blockId);
        // Returns null for an empty ID or an uninitialized SDK; otherwise the loader's result is
        // passed back unchanged, so callers should null-check it before reporting exposure or
        // clicks.
        if (TextUtils.isEmpty(blockId)) {
            Log.e("tag_valretix", "our block ID is empty or null.");
            return null;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return null;
        }
        return NativeAdLoader.getInstance().getNativeAd(blockId);
    }


    /**
     * 广告展示的曝光回调接口
     *
     * @param adView          原生广告展示的View
     * @param nativeAdBeanPro 调用广告展示的广告Bean实体
     * @deprecated plz use {@link ValretixNativeAd#onAdExposure(ViewGroup, NativeAdBeanPro)}
     */
    @Deprecated
    public void onAdExposure(View adView, NativeAdBeanPro nativeAdBeanPro) {
        // Java chooses this overload when the argument's static type is View; a reference typed as
        // ViewGroup chooses the overload below, although both reach the loader's onAdExposed.
        Logger.info(TAG, "----------ValretixNativeAd SHOW----------");
        Logger.debug(TAG, "[BLOCK_ID]=" + nativeAdBeanPro);
        if (adView == null || nativeAdBeanPro == null) {
            Log.e("tag_valretix", "view or nativeAdBeanPro is null.");
            return;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return;
        }
        NativeAdLoader.getInstance().onAdExposed(adView, nativeAdBeanPro);
    }

    /**
     * 广告展示的曝光回调接口，以容器视图（ViewGroup）处理曝光事件。
     *
     * @param viewGroup       广告容器
     * @param nativeAdBeanPro 调用广告展示的广告Bean实体
     */
    public void onAdExposure(ViewGroup viewGroup, NativeAdBeanPro nativeAdBeanPro) {
        Logger.info(TAG, "----------ValretixNativeAd SHOW----------");
        Logger.debug(TAG, "[BLOCK_ID]=" + nativeAdBeanPro);
        // Same checks as the View overload; only the static type passed to onAdExposed differs.
        if (viewGroup == null || nativeAdBeanPro == null) {
            Log.e("tag_valretix", "viewGroup or nativeAdBeanPro is null");
            return;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return;
        }
        NativeAdLoader.getInstance().onAdExposed(viewGroup, nativeAdBeanPro);
    }

    /**
     * 广告被点击事件的回调接口
     *
     * @param view            广告容器
     * @param nativeAdBeanPro 调用广告点击的广告Bean实体
     */
    public void onAdClick(View view, NativeAdBeanPro nativeAdBeanPro) {
        Logger.info(TAG, "----------ValretixNativeAd CLICK----------");
        Logger.debug(TAG, "[BLOCK_ID]=" + nativeAdBeanPro);
        // The view and the bean must both be non-null and the SDK ready before the click is
        // forwarded; otherwise the click is dropped after a log line.
        if (view == null || nativeAdBeanPro == null) {
            Log.e("tag_valretix", "view or nativeAdBeanPro is null");
            return;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return;
        }
        NativeAdLoader.getInstance().onClick(view, nativeAdBeanPro);
    }

    /**
     * 广告关闭事件的回调接口（开发人员手动触发）
     *
     * @param view            广告容器
     * @param nativeAdBeanPro 调用广告关闭的广告Bean实体
     */
    public void onAdClose(View view, NativeAdBeanPro nativeAdBeanPro) {
        Logger.info(TAG, "----------ValretixNativeAd CLOSE----------");
        Logger.debug(TAG, "[BLOCK_ID]=" + nativeAdBeanPro);
        // Forwards to the loader's unbindAd, so a caller-triggered close unbinds the bean from the
        // given view.
        if (view == null || nativeAdBeanPro == null) {
            Log.e("tag_valretix", "view or nativeAdBeanPro is null");
            return;
        }
        // 判断SDK是否已初始化
        boolean sdkInited = ValretixAds.isSdkReady();
        if (!sdkInited) {
            Log.e("tag_valretix", "ValretixAds(SDK) is not initialized.");
            return;
        }
        NativeAdLoader.getInstance().unbindAd(view, nativeAdBeanPro);
    }
}
