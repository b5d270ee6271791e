/*
 * Bridges JavaScript calls from a WebView into Kanas logging. Each exposed method takes a JSON
 * string, parses it into a page, element or task description, builds the matching Kanas object and
 * passes it to the Kanas singleton. All three go through one shared helper. The helper also reads
 * an optional callback name from the same JSON and reports success or failure back to the page by
 * loading a javascript: URL.
 */
package com.kwai.kanas;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.kanas.util.StringUtils2;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Pattern;

public class KanasJsInterface {
    public static final String NAME = "Kanas";
    private static final Gson gson = new Gson();
    /**
     * Accepts only a dotted identifier path. For example, "app.onDone" matches and "alert(1)" does
     * not, so only a bare function reference is spliced into the generated URL.
     */
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private WebView webView;

    public KanasJsInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void setCurrentPage(@NonNull String content) {
        fromJsonAndInvoke(content, JsPage.class, (JsPage jsPage) -> {
            applyPage(jsPage);
        });
    }

    /**
     * Null params and content become empty strings. The page type is fixed at 2 for every page set
     * through this bridge.
     */
    private static void applyPage(JsPage jsPage) {
        Page page = Page.builder()
                .name(jsPage.page)
                .status(jsPage.status)
                .params(StringUtils2.emptyIfNull(jsPage.pageParams))
                .details(StringUtils2.emptyIfNull(jsPage.content))
                .pageType(2)
                .build();
        Kanas.get().setCurrentPage(page);
    }

    @JavascriptInterface
    public void showElement(@NonNull String content) {
        fromJsonAndInvoke(content, JsElement.class, (JsElement jsElement) -> {
            applyElement(jsElement);
        });
    }

    private static void applyElement(JsElement jsElement) {
        Element element = Element.builder()
                .action(jsElement.action)
                .params(StringUtils2.emptyIfNull(jsElement.elementParams))
                .details(StringUtils2.emptyIfNull(jsElement.content))
                .build();
        Kanas.get().addElementShowEvent(element);
    }

    @JavascriptInterface
    public void addTask(@NonNull String content) {
        fromJsonAndInvoke(content, JsTask.class, (JsTask jsTask) -> {
            applyTask(jsTask);
        });
    }

    private static void applyTask(JsTask jsTask) {
        Task task = Task.builder()
                .action(jsTask.action)
                .type(jsTask.taskType)
                .status(jsTask.status)
                .operationType(jsTask.operationType)
                .sessionId(jsTask.sessionId)
                .params(StringUtils2.emptyIfNull(jsTask.elementParams))
                .details(StringUtils2.emptyIfNull(jsTask.content))
                .build();
        Kanas.get().addTaskEvent(task);
    }

    /**
     * A null callback means the page asked for no reply, so nothing is sent.
     */
    private void sendSuccess(@Nullable String callback) {
        if (callback == null) {
            return;
        }
        JsResult jsResult = new JsResult();
        jsResult.result = 1;
        callJavascript(callback, jsResult);
    }

    private void sendError(@Nullable String callback, Throwable t) {
        if (callback == null) {
            return;
        }
        JsResult jsResult = new JsResult();
        // Failures report 412 together with the stack trace, capped at 1000 characters so the
        // generated URL stays bounded.
        jsResult.result = 412;
        jsResult.error_msg = StringUtils2.truncate(Log.getStackTraceString(t), 1000);
        callJavascript(callback, jsResult);
    }

    private <T extends JsParams> void fromJsonAndInvoke(
            @NonNull String content,
            Type type,
            @NonNull JsCallbackAction<T> onSuccess) {
        // The first pass reads only the base fields to get the callback name. An error can then
        // still be reported when the second, type-specific parse fails. Malformed JSON leaves the
        // callback null.
        JsParams result = null;
        try {
            result = gson.fromJson(content, JsParams.class);
        } catch (JsonSyntaxException ignored) {
        }
        String callback = result == null ? null : result.callback;
        // A missing callback is only logged; the action still runs, but no result reaches the
        // page.
        if (callback == null) {
            Log.e("KanasJsInterface", "Missing callback function: " + content);
        }

        try {
            T jsParams = gson.fromJson(content, type);
            // Gson returns null for empty input, which is handled as a format error.
            if (jsParams == null) {
                throw new JsonSyntaxException(content);
            }
            onSuccess.invoke(jsParams);
            // Success is sent only after invoke returns, so an exception thrown while building or
            // logging the event produces an error reply instead.
            sendSuccess(callback);
        } catch (JsonSyntaxException je) {
            Log.e("KanasJsInterface", "Invalid parameter format: " + content);
            sendError(callback, je);
        } catch (Throwable t) {
            Log.e("KanasJsInterface", "Unhandled exception : ", t);
            sendError(callback, t);
        }
    }

    private void callJavascript(@NonNull String callback, Object object) {
        if (!CALLBACK_NAME.matcher(callback).matches()) {
            Log.e("KanasJsInterface", "Invalid callback function: " + callback);
            return;
        }
        // A null object yields an empty argument list, such as "cb()".
        String json = object == null ? "" : gson.toJson(object);
        String url = String.format(Locale.US, "javascript:%s(%s)", callback, json);
        // JavascriptInterface methods run off the WebView's thread, and loadUrl must run on it, so
        // the call is posted.
        webView.post(() -> webView.loadUrl(url));
    }

    /**
     * Lets each public method pass its apply step as a typed lambda.
     */
    private interface JsCallbackAction<T> {
        void invoke(T t);
    }
}
