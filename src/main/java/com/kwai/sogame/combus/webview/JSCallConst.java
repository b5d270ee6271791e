/*
 * Defines the shared string names of the web bridge: function names inside the jsbridge protocol
 * markers, native action names, and main tab and secondary page keys. It also defines integer
 * codes for a web page appearing and disappearing. The class holds only constants and no logic.
 */
package com.kwai.sogame.combus.webview;

public class JSCallConst {

    //*********************jsbirdge 协议定义 start******************************

    // host 定义
    public static final String JS_FUNC_USER_INFO = "getUser";
    /**
     * All string values in this class differ; if they are registered through
     * JSBridgeManager.registerJSCallFunc, a repeated name would replace the earlier handler.
     */
    public static final String JS_FUNC_MY_BASIC_INFO = "getUserBasicInfo";
    // web页面通知app页面声明周期回调
    public static final String JS_FUNC_LIFE_CYCLE_CHANGE = "webPageLifeCycleChange";

    public static final String JS_FUNC_SHARE = "getShareData";

    public static final String JS_FUNC_SHARE_TYPE = "hoistShare";

    public static final String JS_FUNC_FREE_FLOW_STATUS = "getFreeFlowStatus";

    public static final String JS_FUNC_CHANGE_FREE_FLOW_STATUS = "changeFreeFlowStatus";

    /**
     * openNative and NATIVE_OPEN_NATIVE_WEBVIEW share a prefix, but a HashMap lookup like the one
     * in JSBridgeManager compares whole strings, so they never collide.
     */
    public static final String JS_FUNC_OPEN_NATIVE = "openNative";

    public static final String JS_FUNC_FREE_FLOW_ACTIVE = "activeFreeFlow";

    public static final String JS_FUNC_STATISTIC_COMMON = "webSendLog";

    public static final String JS_FUNC_FREE_FLOW_VERIFYCODE = "getFreeFlowVerifyCode";

    /**
     * Differs from JS_FUNC_FREE_FLOW_ACTIVE only by the force prefix.
     */
    public static final String JS_FUNC_FORCE_ACTIVATE_FREE_FLOW = "forceActiveFreeFlow";
    //**********************jsbirdge 协议定义 end*******************************

    public static final String NATIVE_REAL_NAME = "realName";

    public static final String NATIVE_IS_AD_AVAILABLE = "isAdAvailable";

    public static final String NATIVE_PLAY_AD = "playAd";

    public static final String NATIVE_OPEN_NATIVE_WEBVIEW = "openNativeWebview";

    public static final String NATIVE_GET_WV_COOKIE = "getWvCookie";

    public static final String NATIVE_ACTION_NAVIGATION_BAR = "navigationBar";

    public static final String NATIVE_ACTION_GO_BACK = "goBack";

    /**
     * All lower case, so a camelCase oauthLogin would not equal it.
     */
    public static final String NATIVE_ACTION_OAUTH_LOGIN = "oauthlogin";

    public static final String NATIVE_ACTION_VIP_RECHARGE = "viprecharge";

    public static final String NATIVE_ACTION_VIP_GOTO_AUTO_RENEW = "gotoVipRenew";

    public static final String NATIVE_ACTION_VIP_SHOW_AUTO_RENEW = "showVipRenew";

    public static final String NATIVE_ACTION_VIP_GOTO_OPEN_AUTO_RENEW = "gotoOpenVipRenew";

    public static final String NATIVE_ACTION_GET_DEVICE_INFO = "getDeviceInfo";

    /**
     * Not the same as JS_FUNC_USER_INFO (getUser); the two names are separate strings.
     */
    public static final String NATIVE_ACTION_GET_USER_INFO = "getUserInfo";

    public static final String NATIVE_ACTION_GET_PAY_INFO = "getPayInfo";

    //***********************************share 调用**********************************
    public static final String NATIVE_ACTION_SHARE = "shareData";

    public static final String NATIVE_ACTION_SHARE_PIC = "sharePic";


    public static final String NATIVE_ACTION_FINISH = "finish";

    /**
     * The _v2 suffix is part of the value; plain pay is a different name.
     */
    public static final String NATIVE_ACTION_PAY_V2 = "pay_v2";



    public static final String NATIVE_ACTION_CHECK_FLASH_PLAYER = "checkFlashPlayer";

    public static final String NATIVE_START_PLAY_GAME = "startPlayGame";

    // MAIN Tab 定义

    public static final String MAIN_TAB_SQUARE = "square";

    public static final String MAIN_TAB_GAME = "game";

    public static final String MAIN_TAB_CHAT = "chat";


    //二级页面
    public static final String PAGE_MAIN = "main";

    public static final String PAGE_CHATROOMLIST = "chatroomlist";

    public static final String PAGE_USER_PROFILE = "profilePage";

    public static final String PAGE_FREE_VIP_CARD = "freevipcardpage";

    public static final String PAGE_OBTAIN = "obtain";

    public static final String PAGE_MALL = "mall";


    // 定义 web页面声明周期 本地常量
    public static final int LIFE_CYCLE_APPEAR = 1;

    /**
     * Appear is 1 and disappear is 2; swapping them would invert any check that compares against
     * these codes.
     */
    public static final int LIFE_CYCLE_DISAPPEAR = 2;

}
