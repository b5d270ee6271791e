/*
 * Routes JavaScript calls to native code and runs JavaScript scripts from native code. An action
 * is registered under a name, and dispatchAction sends a URI to the handler whose name matches the
 * URI's host. callJs runs a script through the attached WebViewHost and passes the result to a
 * JsResultCallback, unquoting it when it comes back as a JSON string. attachWebView must come
 * before callJs, because callJs logs an error and returns while no host is attached. release drops
 * every handler and the host.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeManager {

    private static final String TAG = "JSBridgeManager";

    private static volatile JsBridgeManager instance;

    public static final String JS_CALLBACK_NAME = "window.androidCallBack";

    /**
     * Starts as the default name; setBridgeName ignores null or empty input, so this name never
     * becomes empty.
     */
    private String bridgeName = BridgeConstants.DEFAULT_BRIDGE_NAME;

    /**
     * Keyed by action name, which is matched against a URI host. Registering the same name again
     * replaces the earlier handler.
     */
    private Map<String, JsActionHandler> actionHandlers = new HashMap<>();

    private WebViewHost webViewHost;

    public JsBridgeManager() {
    }

    public void setBridgeName(String bridgeName) {
        if (!TextUtils.isEmpty(bridgeName)) {
            this.bridgeName = bridgeName;
        }
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void attachWebView(WebViewHost webViewHost) {
        if (webViewHost != null) {
            this.webViewHost = webViewHost;
            // Injects JsCallObject so that JS reaches it as JS_CALLBACK_NAME. A null host leaves
            // the previous attachment in place.
            this.webViewHost.addJavascriptInterface(new JsCallObject(), JS_CALLBACK_NAME.replace("window.", ""));
        }
    }

    public void registerAction(String action, JsActionHandler handler) {
        if (TextUtils.isEmpty(action) || handler == null) {
            return;
        }
        actionHandlers.put(action, handler);
    }

    public void dispatchAction(String uri) {
        String action = UriUtils.getHost(uri);
        JsActionHandler handler = actionHandlers.get(action);
        if (handler != null) {
            handler.handle(uri);
        } else {
            Logger.e(TAG, "action has adapter function");
        }
    }

    /**
     * Does nothing but log when the script is empty, the callback is null or no host is attached.
     */
    public void callJs(String jsFunc, final JsResultCallback callback) {
        if (TextUtils.isEmpty(jsFunc) || callback == null || webViewHost == null) {
            Logger.e(TAG, "callJSFunc error");
            return;
        }
        webViewHost.evaluateJavascript(jsFunc, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    if (value != null) {
                        // The result arrives JSON-quoted and is decoded as a JSON string, so
                        // "{\"k\":1}" becomes {"k":1}.
                        if (value.startsWith("\"") && value.endsWith("\"")) {
                            try {
                                // Wrapping the value in brackets lets JSONArray resolve its
                                // escapes. If parsing fails, only the outer quotes are cut off,
                                // and values without quotes, such as numbers, pass through
                                // unchanged.
                                value = new JSONArray("[" + value + "]").getString(0);
                            } catch (JSONException e) {
                                value = value.substring(1, value.length() - 1);
                            }
                        }
                    }
                    callback.onResult(value);
                }
            }
        });
    }

    /**
     * Hides the WebView behind two calls, so the manager only needs these two operations from it.
     */
    public interface WebViewHost{

        void addJavascriptInterface(Object object, String name);

        void evaluateJavascript(String script, ValueCallback<String> callback);
    }

    /**
     * After this call, callJs is rejected until attachWebView is called again.
     */
    public void release() {
        actionHandlers.clear();
        webViewHost = null;
        instance = null;
    }
}
