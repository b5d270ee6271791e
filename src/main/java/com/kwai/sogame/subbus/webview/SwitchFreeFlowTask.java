/*
 * Switches free flow at the webview's request and broadcasts result 1 on success, or 2 with
 * KcardManager's error text.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kcard.KcardManager;

import org.json.JSONObject;

class SwitchFreeFlowTask implements Runnable {
    final WebViewSBinderDelegate delegate;
    final String payload;

    SwitchFreeFlowTask(WebViewSBinderDelegate delegate, String payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            final String callback = jsonObject.optString("callback");
            // The flag is true only when active is the text "0": "0" calls closeKcard(true) and
            // "1" calls closeKcard(false). A missing or non-numeric value makes parseInt throw
            // NumberFormatException, which the catch below logs, and no reply is sent.
            final boolean active = Integer.parseInt(jsonObject.optString("active")) == 0;
            if (!TextUtils.isEmpty(callback)) {
                String tmp = KcardManager.getInstance().closeKcard(active);
                JSONObject json = new JSONObject();
                json.put("callback", callback);
                // Unlike the activation replies, this one carries no isActivation or isOpen
                // fields.
                if (!TextUtils.isEmpty(tmp)) {
                    json.put("errString", tmp);
                    json.put("result", 2);
                } else {
                    json.put("result", 1);
                }
                delegate.broadcastToClients("WV.IPC.SwitchFreeFlow", json.toString(), "WebViewSwitchFreeFlow");
            }
        } catch (Exception e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }
}
