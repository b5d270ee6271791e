/*
 * Only public static final string constants live here, with no methods or state; as compile-time
 * constants their values are copied into any class that reads them, so a changed value takes
 * effect there only once that class is rebuilt.
 */
package com.kwai.sogame.combus.webview;

public class JsApiNames {

    public static final String SHARE_DATA = "shareData";
    public static final String NAVIGATION_BAR = "navigationBar";
    public static final String GO_BACK = "goBack";
    public static final String FINISH = "finish";

    public static final String SHARE_PIC = "sharePic";
    public static final String GET_USER_INFO = "getUserInfo";
    /**
     * All lower case, so the value cannot be got from the constant name by camel-casing it, as
     * most others here can.
     */
    public static final String VIP_RECHARGE = "viprecharge";
    public static final String SHOW_VIP_RENEW = "showVipRenew";
    public static final String GOTO_VIP_RENEW = "gotoVipRenew";
    public static final String GET_DEVICE_INFO = "getDeviceInfo";
    /**
     * The only value here with an underscore.
     */
    public static final String PAY_V2 = "pay_v2";
    public static final String CHECK_FLASH_PLAYER = "checkFlashPlayer";
    public static final String GET_PAY_INFO = "getPayInfo";
    public static final String OAUTH_LOGIN = "oauthlogin";
    public static final String OPEN_NATIVE_WEBVIEW = "openNativeWebview";
    public static final String REAL_NAME = "realName";
    public static final String GET_WV_COOKIE = "getWvCookie";
    public static final String GET_SHARE_DATA = "getShareData";
    public static final String GET_USER = "getUser";
    public static final String GET_USER_BASIC_INFO = "getUserBasicInfo";
    public static final String OPEN_NATIVE = "openNative";

    public static final String FREE_VIP_CARD_PAGE = "freevipcardpage";
    public static final String PROFILE_PAGE = "profilePage";
}
