/*
 * Reports OAuth grant and pay order results as JSONObjects, and exposes the host Activity.
 */
package com.kwai.sogame.combus.webview.bridge;

import android.app.Activity;

import org.json.JSONObject;

public interface IWebViewBridge {
    // oauth 用户授权
    void onOauthGrant(JSONObject result,String authMode);

    // 支付币订单生成
    void onGetPayOrder(JSONObject result, String orderType);

    Activity getActivity();
}
