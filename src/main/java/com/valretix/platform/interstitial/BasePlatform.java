/*
 * Base class for the interstitial platform adapters. It stores the constructor's configuration for
 * subclasses, declares preload, show and getStatusCode for them to implement, and offers two input
 * checks. Each check, on failure, sends one onAdFailed to the given listener and returns true, so
 * a subclass can chain checks with || and stop at the first failure. Status bookkeeping stays in
 * the subclass.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.bannertemp.IPlatform;
import com.valretix.inteface.InterstitialPlatformInterface;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;

public abstract class BasePlatform implements IPlatform, InterstitialPlatformInterface {

    /**
     * Codes passed to checkStringEmpty to choose the error type and the parameter name in the
     * message.
     */
    public static final int PARAM_CODE_APPKEY = 1;

    public static final int PARAM_CODE_OUR_BLOCK_ID = 2;

    public static final int PARAM_CODE_THIRD_BLOCK_ID = 3;

    public static final int PARAM_CODE_APPSERCT = 4;

    protected String appKey;
    protected String appSecret;
    protected String thirdPartyBlockId;
    /**
     * Read by subclasses, for example to tag stat events with the price level.
     */
    protected int platformPriceLevel;

    /**
     * 平台初始化
     */
    public BasePlatform(String appKey, String appSecret,
                                String thirdPartyBlockId, int platformPriceLevel) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.thirdPartyBlockId = thirdPartyBlockId;
        this.platformPriceLevel = platformPriceLevel;
    }

    @Override
    public String getId() {
        // Turns hashCode into a decimal string, so the id follows the instance rather than its
        // configuration.
        return this.hashCode() + "";
    }

    @Override
    public abstract void preload(Activity activity, String appKey, String thirdPartyBlockId,
                                 String usTbSwitch, String ourBlockId,
                                 InterstitialAdEventListener listener);

    @Override
    public abstract void show(Activity activity, String extra, String ourBlockId);

    @Override
    public abstract int getStatusCode(String ourBlockId);

    /**
     * 验证传入的键、我方广告位id、第三方广告位id是否正确
     *
     * @return true:表示失败
     */
    protected boolean checkStringEmpty(InterstitialAdEventListener listener, String ourBlockId, int errCode, String param) {
        String paramDesc = "unknown";
        ValretixAdsError definedErrCode = ValretixAdsError.INTERNAL_ERROR;
        // An unrecognized errCode keeps INTERNAL_ERROR and the name "unknown". For example,
        // PARAM_CODE_APPKEY with an empty key yields CONFIG_ERROR and a message built from
        // "appKey"; only PARAM_CODE_OUR_BLOCK_ID maps to INVALID_ARGUMENT.
        switch (errCode) {
            case PARAM_CODE_APPKEY:
                definedErrCode = ValretixAdsError.CONFIG_ERROR;
                paramDesc = "appKey";
                break;
            case PARAM_CODE_OUR_BLOCK_ID:
                definedErrCode = ValretixAdsError.INVALID_ARGUMENT;
                paramDesc = "ourBlockId";
                break;
            case PARAM_CODE_THIRD_BLOCK_ID:
                definedErrCode = ValretixAdsError.CONFIG_ERROR;
                paramDesc = "thirdBlockId";
                break;
            case PARAM_CODE_APPSERCT:
                definedErrCode = ValretixAdsError.CONFIG_ERROR;
                paramDesc = "appSecret";
                break;
        }
        // Null and zero-length strings both count as empty, while a string of spaces passes.
        if (TextUtils.isEmpty(param)) {
            callbackFailed(listener, ourBlockId, definedErrCode, LogMsgConstants.getParameterEmptyLogger(paramDesc));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断传入的activity是否为null
     *
     * @return true:表示失败
     */
    protected boolean isActivityNull(InterstitialAdEventListener listener, String ourBlockId, Activity obj) {
        if(obj == null) {
            String strParam = "activity";
            String logMsg = LogMsgConstants.getParameterEmptyLogger(strParam);
            // A null activity is always reported as INVALID_ARGUMENT.
            callbackFailed(listener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT, logMsg);
            return true;
        }else{
            return false;
        }
    }

    private void callbackFailed(InterstitialAdEventListener listener, String ourBlockId,
                                ValretixAdsError error, String errorMsg) {
        // With a null listener the failure is silent, yet the caller still gets true and stops.
        if (listener != null) {
            listener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }
}
