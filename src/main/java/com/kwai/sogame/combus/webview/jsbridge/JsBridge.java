package com.kwai.sogame.combus.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.kwai.chat.components.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    private String bridgeName = "jsbridge";
    /**
     * Holds one handler per name, so registering a name again replaces the earlier handler.
     */
    private Map<String, JsActionHandler> actionHandlers = new HashMap<>();
    private JsHost host;

    private static volatile JsBridge instance;

    public void setBridgeName(String bridgeName) {
        if (!TextUtils.isEmpty(bridgeName)) {
            this.bridgeName = bridgeName;
        }
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void attachHost(JsHost host) {
        if (host != null) {
            this.host = host;
            // Each attach registers a new JsCallObject with the host under the name
            // androidCallBack.
            JsCallObject object = new JsCallObject();
            this.host.addInterface(object, "androidCallBack");
        }
    }

    public void registerAction(String name, JsActionHandler handler) {
        if (!TextUtils.isEmpty(name) && handler != null) {
            actionHandlers.put(name, handler);
        }
    }

    public void dispatchAction(String url) {
        // A name with no registered handler is only logged. This includes the empty name returned
        // for an empty URL.
        String name = UrlUtils.getHost(url);
        JsActionHandler handler = actionHandlers.get(name);
        if (handler != null) {
            handler.handle(url);
        } else {
            Logger.e("JSBridgeManager", "action has adapter function");
        }
    }

    public void callJsFunction(String jsCall) {
        if (!TextUtils.isEmpty(jsCall) && host != null) {
            // NoOpResultCallback drops the script's result.
            host.evaluateJavascript(jsCall, new NoOpResultCallback(this));
        } else {
            Logger.e("JSBridgeManager", "callJSFunc error");
        }
    }

    public void callJsFunctionWithResult(String jsCall, JsResultCallback callback) {
        if (!TextUtils.isEmpty(jsCall) && callback != null && host != null) {
            // JsResultValueCallback unquotes the raw result before it reaches the caller's
            // callback.
            host.evaluateJavascript(jsCall, new JsResultValueCallback(this, callback));
        } else {
            Logger.e("JSBridgeManager", "callJSFunc error");
        }
    }

    public void release() {
        actionHandlers.clear();
        host = null;
        instance = null;
    }

    public interface JsHost {

        void addInterface(Object object, String name);

        void evaluateJavascript(String script,  ValueCallback<String> callback);

    }

}
