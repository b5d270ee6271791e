/*
 * Activity that hands the intent it was started with to the API stored in WxApiHolder, with itself
 * as handler. It forwards each request or response to whatever handler WxApiHolder currently
 * holds, then finishes. If no API has been stored yet, for example before any WechatLogin was
 * created, it finishes at once.
 */
package com.kwai.chat.components.login.wechat;

import android.app.Activity;
import android.os.Bundle;

import com.kwai.chat.components.utils.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWxEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WxApiHolder.getApi() != null) {
            WxApiHolder.getApi().handleIntent(getIntent(), this);
        } else {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WxApiHolder.dispatchReq(baseReq);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WxApiHolder.dispatchResp(baseResp);
        ActivityUtils.finishActivity(this);
    }
}
