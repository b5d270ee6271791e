package com.kwai.sogame.combus.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

// 管理 JS 与 Java 之间的调用：注册 action 对应的处理函数，并通过 IWebView 执行 JS
public class JSBridgeManager {
    private static final String TAG = "JSBridgeManager";
    // 注入到 JS 中的 Java 对象名
    public static final String NATIVE_TO_JS_OBJ_NAME = "window.androidCallBack";

    /**
     * setJSBridgeScheme ignores empty input, so this is never empty.
     */
    private String mJSBridgeScheme = JSBridgeConst.DEFAULT_SCHEME;
    private Map<String, IJSCallFunction> mJSCallFunctionMap = new HashMap<>();
    private IWebView mWebView;

    private static volatile JSBridgeManager sInstance;

    public interface IWebView {
        void evaluateJavascript(String js, ValueCallback<String> valueCallback);

        void addJavascriptInterface(Object object, String name);
    }

    // 自定义JSBridge协议的scheme，与三方需要约定相同的语义解析规则
    public void setJSBridgeScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            mJSBridgeScheme = scheme;
        }
    }

    public String getJSBridgeScheme() {
        return mJSBridgeScheme;
    }

    public void setWebView(IWebView webView) {
        if (webView != null) {
            mWebView = webView;
            // A null argument keeps the previous view; each non-null view gets the bridge object
            // exposed so that JS can reach it as NATIVE_TO_JS_OBJ_NAME.
            mWebView.addJavascriptInterface(new JsCallObject(), NATIVE_TO_JS_OBJ_NAME.replace("window.", ""));
        }
    }

    public void registerJSCallFunc(String jsFuncName, IJSCallFunction callFunction) {
        if (TextUtils.isEmpty(jsFuncName) || callFunction == null) {
            return;
        }
        // A later registration under the same name replaces the earlier one.
        mJSCallFunctionMap.put(jsFuncName, callFunction);
    }

    public void handleJSRequestUrl(String url) {
        // 规则定义
        // URL: jsbridge://action/xxx?param=d
        // 返回值: action
        String action = JSBridgeBiz.getActionFromJSRequestUrl(url);
        // Lookup is an exact, case-sensitive match on the URL host; an empty or unregistered
        // action only logs.
        IJSCallFunction callFunction = mJSCallFunctionMap.get(action);
        if (callFunction != null) {
            callFunction.onJSCall(url);
        } else {
            MyLog.e(TAG, "action has adapter function");
        }
    }

    // 执行 JS，忽略返回值
    public void callJSFunc(String javascript) {
        // Calls made before setWebView or after destroy are dropped and only logged.
        if (TextUtils.isEmpty(javascript) || mWebView == null) {
            MyLog.e(TAG, "callJSFunc error");
            return;
        }
        mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    // 执行 JS，并将解码后的字符串返回值交给回调
    public void callJSFuncWithBack(String javascript, ICallJSBack callJSBack) {
        if (TextUtils.isEmpty(javascript) || callJSBack == null || mWebView == null) {
            MyLog.e(TAG, "callJSFunc error");
            return;
        }
        mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callJSBack != null) {
                    // evaluateJavascript returns a JSON-encoded result, so the JS string a"b
                    // arrives as "a\"b". It is decoded as a JSON string, giving
                    // a"b. Non-string results such as numbers or null pass through unchanged.
                    if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                        try {
                            value = new JSONArray("[" + value + "]").getString(0);
                        } catch (JSONException e) {
                            value = value.substring(1, value.length() - 1);
                        }
                    }
                    callJSBack.onCallBack(value);
                }
            }
        });
    }

    // 释放已注册的函数和 WebView 引用
    public void destroy() {
        // After this, calls are dropped until setWebView runs again, and every function must be
        // registered again.
        mJSCallFunctionMap.clear();
        mWebView = null;
        sInstance = null;
    }
}
