/*
 * Runs forced free-flow activation off the calling thread. It broadcasts result 1 on success, or 2
 * with the error text, together with the current activation and open flags.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kcard.KcardManager;

import org.json.JSONObject;

class ForceActiveFreeFlowTask implements Runnable {
    final WebViewSBinderDelegate delegate;
    final String payload;

    ForceActiveFreeFlowTask(WebViewSBinderDelegate delegate, String payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            String resultMessage = KcardManager.getInstance().activateEnforce();
            JSONObject json = new JSONObject();
            // The payload here is the callback name itself, not a JSON object, because
            // forceActiveFreeFlow passes the raw params string.
            json.put("callback", payload);
            json.put("isActivation", KcardManager.getInstance().isActivated());
            json.put("isOpen", !KcardManager.getInstance().isClosed());
            if (!TextUtils.isEmpty(resultMessage)) {
                json.put("errString", resultMessage);
                json.put("result", 2);
            } else {
                json.put("result", 1);
            }
            delegate.broadcastToClients("WV.IPC.ForceActiveFreeFlow", json.toString(), "WebViewActivateFreeFlow");
        } catch (Exception e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }
}
