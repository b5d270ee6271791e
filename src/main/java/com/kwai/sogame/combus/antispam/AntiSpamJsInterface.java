/*
 * Exposes a JavaScript object named "Kwai" to a web page. When the page calls submitData with a
 * JSON string, the value at data.token is read and handed to the ISlideCodeJsBridge given to the
 * constructor. The bridge is held through a WeakReference, so this object does not keep it alive,
 * and the callback is skipped once it has been collected. A null token is passed on when the input
 * is empty or not valid JSON, or when it has no data object.
 */
package com.kwai.sogame.combus.antispam;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.antispam.bridge.ISlideCodeJsBridge;
import com.kwai.sogame.combus.webview.jsinterface.BaseJavascriptInterface;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiSpamJsInterface extends BaseJavascriptInterface {

    private static final String TAG = "AntiSpamJsInterface";

    private WeakReference<ISlideCodeJsBridge> mISlideCodeJsBridgeWeakReference;

    public AntiSpamJsInterface(ISlideCodeJsBridge iSlideCodeJsBridge) {
        mISlideCodeJsBridgeWeakReference = new WeakReference<>(iSlideCodeJsBridge);
    }

    @JavascriptInterface
    public void submitData(String data) {
        // payload carries the captcha token, so only its length is logged
        MyLog.i(TAG, "receive length:" + (data == null ? 0 : data.length()));

        String tempStr = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                jsonObject.optString("captcha");
                JSONObject resultObject = jsonObject.optJSONObject("data");
                if (resultObject != null) {
                    // optString returns an empty string rather than null when the data object
                    // exists but has no token.
                    tempStr = resultObject.optString("token");
                }
            } catch (JSONException e) {
                MyLog.e(e);
            }
        }

        if (mISlideCodeJsBridgeWeakReference != null && mISlideCodeJsBridgeWeakReference.get() != null) {
            mISlideCodeJsBridgeWeakReference.get().onFetchAuthTicket(tempStr);
        }
    }

    @Override
    public String getJsObjectName() {
        return "Kwai";
    }
}
