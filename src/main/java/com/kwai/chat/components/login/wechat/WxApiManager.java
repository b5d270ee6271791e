/*
 * Static holder shared by the WeChat classes: the IWXAPI set by the most recent WxLoginPlatform
 * constructor, and a single event handler to which dispatchReq and dispatchResp forward.
 */
package com.kwai.chat.components.login.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WxApiManager
 * store api
 *
 */
class WxApiManager {

    private static IWXAPI api;

    private static IWXAPIEventHandler handler;

    /**
     * Null until a WxLoginPlatform has been constructed.
     */
    static IWXAPI getApi() {
        return api;
    }

    static void setApi(IWXAPI api) {
        WxApiManager.api = api;
    }

    static void setHandler(IWXAPIEventHandler handler) {
        WxApiManager.handler = handler;
    }

    static void clearHandler() {
        WxApiManager.handler = null;
    }

    static void dispatchReq(BaseReq req) {
        if (handler != null) {
            handler.onReq(req);
        }
    }

    /**
     * With no handler set, the response is dropped.
     */
    static void dispatchResp(BaseResp resp) {
        if (handler != null) {
            handler.onResp(resp);
        }
    }

}
