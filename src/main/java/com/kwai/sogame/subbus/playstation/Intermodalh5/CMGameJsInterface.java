/*
 * Exposes Java methods to JavaScript in a WebView-hosted mini game and turns the state strings the
 * page reports into calls on a listener given at construction. Only "loading_begin" reaches the
 * listener. The listener may be null, and then states are only logged.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * h5 容器嵌入小游戏
 *      java 传递方法，供js 调用
 */
public class CMGameJsInterface {

    private static final String TAG = "CMGameJsInterface";

    private OnGameLifecycleChangeListener mListener;

    public CMGameJsInterface(OnGameLifecycleChangeListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public String getGameToken() {
        return "";
    }

    @JavascriptInterface
    public void setState(String state) {
        // Null or empty states return before logging, so the switch never sees null; switching on
        // a null String would throw NullPointerException.
        if (TextUtils.isEmpty(state)) {
            return;
        }

        MyLog.d(TAG, "state:" + state);
        switch (state) {
            case "loading_begin":
                if (mListener != null) {
                    mListener.onGameStartLoading();
                }
                break;
            // "loading_end" is recognised but does nothing, and any other state falls into the
            // empty default without effect.
            case "loading_end":
                break;
            default:
        }
    }

    public interface OnGameLifecycleChangeListener {
        void onGameStartLoading();
    }
}
