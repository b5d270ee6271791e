/*
 * Logs in through the WeChat open SDK. The constructor creates and registers an IWXAPI for the app
 * id and stores it in WxApiHolder. doLogin sends a SendAuth request tagged with transaction
 * "login", and the reply arrives in onResp through WxApiHolder's handler slot. onRelease clears
 * that slot.
 */
package com.kwai.chat.components.login.wechat;

import android.app.Activity;

import com.kwai.chat.components.login.BaseLoginHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginHandler extends BaseLoginHandler implements IWXAPIEventHandler {

    public WxLoginHandler(Activity activity, String appId) {
        super(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        WxApiHolder.setApi(api);
    }

    @Override
    protected void doLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "buff_wechat_login";
        req.transaction = "login";
        // This handler is registered for the reply only when sendReq returns true; on false, no
        // notify call is made.
        if (WxApiHolder.getApi().sendReq(req)) {
            WxApiHolder.setHandler(this);
        }
    }

    @Override
    protected void onRelease() {
        WxApiHolder.clearHandler();
        activity = null;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Replies whose transaction is not the "login" tag set in doLogin are ignored.
        if (baseResp == null || !baseResp.transaction.equals("login")) {
            return;
        }
        // Error codes other than these three produce no listener callback.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyCancel(0);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyError(-1);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // ERR_OK is treated as a SendAuth.Resp, and its code is passed with a null token.
                SendAuth.Resp loginResp = (SendAuth.Resp) baseResp;
                notifySuccess(loginResp.code, null);
                break;
        }
    }

    @Override
    protected String getPlatformName() {
        return "wechat";
    }
}
