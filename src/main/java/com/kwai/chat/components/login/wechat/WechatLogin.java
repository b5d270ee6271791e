/*
 * Logs in with the WeChat open SDK. The constructor creates and registers the API for the app id
 * and stores it in WxApiHolder, where BaseWxEntryActivity reaches it. doLogin sends an auth
 * request, and only if sending succeeds does it register this object as the handler, so responses
 * routed by the entry activity arrive at onResp. doLogout removes the handler.
 */
package com.kwai.chat.components.login.wechat;

import android.app.Activity;

import com.kwai.chat.components.login.AbstractLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLogin extends AbstractLogin implements IWXAPIEventHandler {
    public WechatLogin(Activity activity, String appId) {
        super(activity);

        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
        WxApiHolder.setApi(wxApi);
    }

    @Override
    protected void doLogin() {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "buff_wechat_login";
        // The transaction tag login is what onResp checks to pick out responses to this request.
        request.transaction = "login";

        if (WxApiHolder.getApi().sendReq(request)) {
            WxApiHolder.setHandler(this);
        }
    }

    @Override
    protected void doLogout() {
        WxApiHolder.clearHandler();
        activity = null;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp response) {
        if (response != null) {
            // OK yields the auth code, a user cancel reports cancel with 0, and an auth denial
            // fails with -1. Any other error code reports nothing.
            if (response.transaction.equals("login")) {
                switch (response.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast holds because the request sent was a SendAuth.Req tagged login.
                        String code = ((SendAuth.Resp) response).code;
                        succeed(code, null);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        cancel(0);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        fail(-1);
                        break;
                }
            }
        }
    }

    @Override
    protected String getPlatformName() {
        return "wechat";
    }
}
