package com.kwai.chat.components.login.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.login.LoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answer to a sign-in arrives at the entry screen, which hands it through the registered api
 * to the running WechatLogin: its auth code reaches the login callback and the screen closes. The
 * WeChat app is not here, so a test-side api accepts the request and reads the answer from the intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWxEntryActivityTest {

    @Test
    public void authCodeFromWechatReachesTheLoginCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WechatLogin login = new WechatLogin(host, "wx_test");
        WxApiHolder.setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        final List<String> results = new ArrayList<>();
        login.start(new LoginCallback() {
            @Override
            public void onSuccess(String platform, String code, String extraData) {
                results.add(platform + " ok " + code);
            }

            @Override
            public void onCancel(String platform, int errorCode) {
                results.add(platform + " cancel");
            }

            @Override
            public void onFailure(String platform, int errorCode) {
                results.add(platform + " fail");
            }
        });
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = "login";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);

        BaseWxEntryActivity entry = Robolectric.buildActivity(BaseWxEntryActivity.class, new Intent().putExtras(extras))
                .create().get();

        assertEquals(1, results.size());
        assertEquals("wechat ok auth-code-1", results.get(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void onlyLoginAnswersReachTheCallbackAndNotAfterStop() {
        WechatLogin login = new WechatLogin(Robolectric.buildActivity(Activity.class).setup().get(), "wx_test");
        final List<String> results = new ArrayList<>();
        login.start(new LoginCallback() {
            @Override
            public void onSuccess(String platform, String code, String extraData) {
                results.add("ok " + code);
            }

            @Override
            public void onCancel(String platform, int errorCode) {
                results.add("cancel " + errorCode);
            }

            @Override
            public void onFailure(String platform, int errorCode) {
                results.add("fail " + errorCode);
            }
        });

        login.onResp(answer("login", BaseResp.ErrCode.ERR_USER_CANCEL));
        login.onResp(answer("login", BaseResp.ErrCode.ERR_AUTH_DENIED));
        login.onResp(answer("login", BaseResp.ErrCode.ERR_SENT_FAILED));
        login.onResp(answer("share", BaseResp.ErrCode.ERR_OK));
        login.stop();
        login.onResp(answer("login", BaseResp.ErrCode.ERR_OK));

        assertEquals("[cancel 0, fail -1]", results.toString());
    }

    private static SendAuth.Resp answer(String transaction, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        resp.code = "c";
        return resp;
    }
}
