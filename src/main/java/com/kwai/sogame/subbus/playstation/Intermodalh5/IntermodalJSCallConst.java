/*
 * Names the calls that cross between native code and the page's JavaScript. JS_FUNC_ constants
 * name JavaScript functions that native code invokes, and NATIVE_ACTION_ constants name actions
 * the page asks native code to perform. Changing a value changes the name used at that boundary.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

/**
 * 页面内部容器相互调用的js
 */
public class IntermodalJSCallConst {

    // js 接口方法
    // native -> js
    public static final String JS_FUNC_ON_GET_USER_INFO = "onGetUserInfo";
    /**
     * The value is onVideoPlayStart even though the constant's name says AD_PLAY_START.
     */
    public static final String JS_FUNC_ON_AD_PLAY_START = "onVideoPlayStart";
    public static final String JS_FUNC_ON_AD_REAY = "onAdReady";
    public static final String JS_FUNC_ON_AD_CLOSE = "onAdClose";
    public static final String JS_FUNC_ON_AD_AWARD_RESULT = "onAdAwardResult";
    public static final String JS_FUNC_ON_GET_USER_ID = "onGetUserId";

    // js ->native
    public static final String NATIVE_ACTION_GET_USER_INFO = "getUserInfo";
    public static final String NATIVE_ACTION_SHOW_AD = "showAd";
    public static final String NATIVE_ACTION_SHOW_TOAST = "showToast";
    public static final String NATIVE_ACTION_IS_AD_READY = "isAdReady";
    public static final String NATIVE_ACTION_GET_USER_ID = "getUserId";
}
