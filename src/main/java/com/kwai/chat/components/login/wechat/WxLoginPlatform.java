/*
 * WeChat login: the constructor creates and registers an IWXAPI and stores it in WxApiManager.
 * onStart sends a SendAuth request and, if the send is accepted, becomes the shared event handler;
 * onResp then turns the reply into a callback. onStop clears the handler, so later replies are
 * dropped.
 */
package com.kwai.chat.components.login.wechat;

import android.app.Activity;

import com.kwai.chat.components.login.LoginErrorCode;
import com.kwai.chat.components.login.LoginPlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * wechat platform
 *
 */
public class WxLoginPlatform extends LoginPlatform implements IWXAPIEventHandler {

    public static final String PLATFORM_NAME = "wechat";

    /**
     * @param activity base activity
     * @param appId    the wechat app id
     */
    public WxLoginPlatform(Activity activity, String appId) {
        super(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        // Each construction replaces the shared API, so the latest platform's app id is the one
        // every later call uses.
        WxApiManager.setApi(api);
    }

    @Override
    protected void onStart() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "buff_wechat_login";
        // onResp ignores any response whose transaction is not this same "login" string.
        req.transaction = "login";
        if (WxApiManager.getApi().sendReq(req)) {
            // The handler is installed only after a successful send, so a refused send leaves no
            // handler set and produces no callback.
            WxApiManager.setHandler(this);
        }
    }

    @Override
    protected void onStop() {
        WxApiManager.clearHandler();
        activity = null;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null && resp.transaction.equals("login")) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    notifySuccess(((SendAuth.Resp) resp).code, null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    notifyError(LoginErrorCode.CODE_DENIED);
                    break;
                // Cancel reports CODE_CANCEL through notifyStatus and then falls into default,
                // which does nothing; any other error code yields no callback at all.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    notifyStatus(LoginErrorCode.CODE_CANCEL);
                default:
                    break;
            }
        }
    }

    @Override
    protected String getPlatformName() {
        return PLATFORM_NAME;
    }
}
