/*
 * Handles the page's showToast action by showing the msg query parameter of the action URL as a
 * toast. No reply is sent to the page.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import android.text.TextUtils;

import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class ShowToastHandler implements JsActionHandler {

    final JointOperationH5GameActivity activity;

    ShowToastHandler(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> map = UrlUtils.parseQuery(url);

        // A URL without a parsable query is ignored.
        if (null == map) {
            return;
        }

        // 参数不为空才弹toast
        String msg = map.get("msg");

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show((CharSequence) msg);
        }
    }
}
