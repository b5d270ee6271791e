/*
 * Static slots shared by WechatLogin and BaseWxEntryActivity: the most recently stored API and at
 * most one event handler. Each new WechatLogin replaces the API. Dispatches go only to the current
 * handler, so with no handler set, requests and responses are dropped.
 */
package com.kwai.chat.components.login.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

class WxApiHolder {
    private static IWXAPI api;
    private static IWXAPIEventHandler handler;

    static IWXAPI getApi() {
        return api;
    }

    static void setApi(IWXAPI wxApi) {
        api = wxApi;
    }

    static void setHandler(IWXAPIEventHandler wxHandler) {
        handler = wxHandler;
    }

    static void clearHandler() {
        handler = null;
    }

    static void dispatchReq(BaseReq req) {
        if (handler != null) {
            handler.onReq(req);
        }
    }

    static void dispatchResp(BaseResp resp) {
        if (handler != null) {
            handler.onResp(resp);
        }
    }
}
