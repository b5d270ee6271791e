/*
 * Keeps one process-wide IWXAPI and at most one WeChat event handler in static fields, so events
 * received elsewhere can reach the handler through notifyReq and notifyResp.
 */
package com.kwai.chat.components.login.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

class WechatAPI {
    private static IWXAPI sInstance;
    private static IWXAPIEventHandler sIWXAPIEventHandler;

    static IWXAPI getInstance() {
        // Null until setInstance has been called.
        return sInstance;
    }

    static void setInstance(IWXAPI api) {
        sInstance = api;
    }

    static void setIWXAPIEventHandler(IWXAPIEventHandler handler) {
        sIWXAPIEventHandler = handler;
    }

    static void removeIWXAPIEventHandler() {
        sIWXAPIEventHandler = null;
    }

    static void notifyReq(BaseReq req) {
        // With no handler set, or after removeIWXAPIEventHandler, the request is dropped silently;
        // notifyResp does the same.
        if (sIWXAPIEventHandler != null) {
            sIWXAPIEventHandler.onReq(req);
        }
    }

    static void notifyResp(BaseResp resp) {
        if (sIWXAPIEventHandler != null) {
            sIWXAPIEventHandler.onResp(resp);
        }
    }
}
