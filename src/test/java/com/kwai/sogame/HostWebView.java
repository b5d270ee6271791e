package com.kwai.sogame;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's web engine, as a phone's WebView loads a page: an http(s) page that the app loads is
 * fetched through the network settings (the stand-in server here) with the cookies that the
 * CookieManager holds for it (a file:// page, such as a web game that the app unpacked, is read from the
 * phone's files); its title is read and its inline scripts run (Rhino, interpreted) with
 * what they use of a page: window, document.title, document.getElementById (an element's textContent
 * and appendChild; a text that a script sets or adds is drawn as a line of its own), createElement,
 * atob, URLSearchParams, location (href, search; setting href opens that
 * link, which the app's web view client sees first, as Android does) and JSON. A script that the app
 * runs in the page (evaluateJavascript) runs in that page. It draws the page as text: its paragraphs
 * and its links, one a line; a tap on a link opens it as on a phone. Each page it shows and each
 * script error is printed ("== the web view shows ..."). The objects that the app adds to the web view
 * (addJavascriptInterface) stand in each page under their names, with the methods that they mark
 * @JavascriptInterface, as on a phone; a tapped link of the javascript: scheme runs in the page.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "host-webview");
        t.setDaemon(true);
        return t;
    });
    private static final String PAGE = "var window = this; var document = {title: __title};"
            + " document.getElementById = function (id) { return __host.element(String(id)); };"
            + " var location = {}; Object.defineProperty(location, 'href', {get: function () { return String(__host.url()); },"
            + " set: function (u) { __host.open(String(u)); }});"
            + " Object.defineProperty(location, 'search', {get: function () { return String(__host.search()); }});"
            + " document.createElement = function (tag) { return {tagName: String(tag), textContent: ''}; };"
            + " function atob(s) { return String(__host.atob(String(s))); }"
            + " function URLSearchParams(q) { this.q = String(q || '').replace(/^\\?/, ''); }"
            + " URLSearchParams.prototype.get = function (k) { var all = this.q.split('&');"
            + "   for (var i = 0; i < all.length; i++) { var kv = all[i].split('=');"
            + "     if (decodeURIComponent(kv[0]) == k) { return decodeURIComponent(kv.slice(1).join('=')); } } return null; };";

    @RealObject
    private WebView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScriptableObject page;
    private String pageUrl;
    private String title;
    private LinearLayout text;
    private final Map<String, Object> bridges = new java.util.LinkedHashMap<>();

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
    }

    @Implementation
    @Override
    protected void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        bridges.remove(name);
    }

    /** The engine takes the frame that the view's layout gives it, as a phone's engine calls back super_setFrame (else the page stays 0 by 0). */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return view.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url != null && url.startsWith("file://")) {
            // a page of the phone's own files (a web game that the app unpacked), its query aside
            String path = Uri.parse(url).getPath();
            String html = "";
            int status = 404;
            try (InputStream in = new java.io.FileInputStream(path)) {
                html = read(in);
                status = 200;
            } catch (java.io.IOException e) {
                System.out.println("== the web view cannot load " + url + ": " + e);
            }
            int code = status;
            String body = html;
            main.post(() -> show(url, code, body));
            return;
        }
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        NETWORK.execute(() -> {
            int status = 0;
            String html = "";
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (cookie != null) {
                    c.setRequestProperty("Cookie", cookie);
                }
                status = c.getResponseCode();
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                    html = in == null ? "" : read(in);
                }
            } catch (Exception e) {
                System.out.println("== the web view cannot load " + url + ": " + e);
            }
            int code = status;
            String body = html;
            main.post(() -> show(url, code, body));
        });
    }

    private void show(String url, int status, String html) {
        if (wasDestroyCalled() || !url.equals(getLastLoadedUrl())) {
            return;
        }
        pageUrl = url;
        Matcher t = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
        title = t.find() ? t.group(1).trim() : "";
        System.out.println("== the web view shows " + url + " (" + status + ") \"" + title + "\"");
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            page = cx.initStandardObjects();
            ScriptableObject.putProperty(page, "__host", Context.javaToJS(new Page(), page));
            ScriptableObject.putProperty(page, "__title", title);
            cx.evaluateString(page, PAGE, "page", 1, null);
            bridges.forEach((name, object) -> ScriptableObject.putProperty(page, name, bridge(object)));
            Matcher s = Pattern.compile("(?is)<script[^>]*>(.*?)</script>").matcher(html);
            while (s.find()) {
                run(cx, s.group(1));
            }
        } finally {
            Context.exit();
        }
        draw(html);
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) {
            chrome.onReceivedTitle(view, title);
            chrome.onProgressChanged(view, 100);
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    /** The page's paragraphs and links as lines of text; a link's line opens it when tapped. */
    private void draw(String html) {
        if (text != null) {
            view.removeView(text);
        }
        text = new LinearLayout(view.getContext());
        text.setOrientation(LinearLayout.VERTICAL);
        Matcher m = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>|<p>(.*?)</p>").matcher(html);
        while (m.find()) {
            TextView line = new TextView(view.getContext());
            line.setText((m.group(1) != null ? m.group(2) : m.group(3)).trim());
            String href = m.group(1);
            if (href != null) {
                line.setOnClickListener(v -> {
                    if (href.startsWith("javascript:")) {
                        script(Uri.decode(href.substring("javascript:".length())));
                    } else {
                        new Page().open(href);
                    }
                });
            }
            text.addView(line);
        }
        view.addView(text, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
    }

    /** A script that the page runs of itself (a javascript: link). */
    private void script(String script) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            run(cx, script);
        } finally {
            Context.exit();
        }
    }

    /** An object that the app added, as the page sees it: its @JavascriptInterface methods, called with the page's values. */
    private ScriptableObject bridge(Object object) {
        ScriptableObject js = (ScriptableObject) Context.getCurrentContext().newObject(page);
        for (java.lang.reflect.Method m : object.getClass().getMethods()) {
            if (!m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                continue;
            }
            // a phone's bridge calls the marked methods whatever the access of the object's class (a nested handler)
            m.setAccessible(true);
            js.put(m.getName(), js, new org.mozilla.javascript.BaseFunction() {
                @Override
                public Object call(Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable self, Object[] args) {
                    Class<?>[] types = m.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        Object a = i < args.length ? args[i] : org.mozilla.javascript.Undefined.instance;
                        values[i] = types[i] == String.class ? (a == null || a instanceof org.mozilla.javascript.Undefined ? null : Context.toString(a))
                                : types[i] == boolean.class ? Context.toBoolean(a)
                                : types[i] == int.class ? (int) Context.toNumber(a)
                                : types[i] == long.class ? (long) Context.toNumber(a)
                                : types[i] == double.class ? Context.toNumber(a) : Context.jsToJava(a, types[i]);
                    }
                    try {
                        Object result = m.invoke(object, values);
                        return result == null ? org.mozilla.javascript.Undefined.instance : Context.javaToJS(result, scope);
                    } catch (ReflectiveOperationException e) {
                        throw Context.throwAsScriptRuntimeEx(e.getCause() != null ? e.getCause() : e);
                    }
                }
            });
        }
        return js;
    }

    private Object run(Context cx, String script) {
        try {
            return cx.evaluateString(page, script, pageUrl, 1, null);
        } catch (RhinoException e) {
            System.out.println("== the page's script fails: " + e.getMessage());
            return null;
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (page == null) {
            return;
        }
        Context cx = Context.enter();
        Object result;
        try {
            cx.setOptimizationLevel(-1);
            result = run(cx, script);
        } finally {
            Context.exit();
        }
        String value = result == null || result instanceof org.mozilla.javascript.Undefined ? "null" : String.valueOf(result);
        if (callback != null) {
            main.post(() -> callback.onReceiveValue(value));
        }
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** What a page's script reaches of its web view. */
    public final class Page {
        public String url() {
            return pageUrl;
        }

        public String atob(String base64) {
            return new String(android.util.Base64.decode(base64, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        }

        /** The page's element of that id: a text that a script gives it shows as a line of the page. */
        public Element element(String id) {
            return new Element(id);
        }

        public String search() {
            String query = Uri.parse(pageUrl).getEncodedQuery();
            return query == null ? "" : "?" + query;
        }

        /** A link that the page opens: the app's client may take it, else it loads. */
        public void open(String href) {
            String link;
            try {
                link = href.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? href : new URL(new URL(pageUrl), href).toString();
            } catch (java.net.MalformedURLException e) {
                System.out.println("== the page opens a bad link " + href);
                return;
            }
            main.post(() -> {
                WebViewClient client = getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(view, request(link))) {
                    view.loadUrl(link);
                }
            });
        }
    }

    /** An element of the page, as its scripts reach it. */
    public final class Element {
        private final String id;

        Element(String id) {
            this.id = id;
        }

        public String getTextContent() {
            TextView line = text == null ? null : (TextView) text.findViewWithTag(id);
            return line == null ? "" : line.getText().toString();
        }

        /** A child element that a script adds: its text shows as a line of the page. */
        public void appendChild(org.mozilla.javascript.Scriptable child) {
            Object value = org.mozilla.javascript.ScriptableObject.getProperty(child, "textContent");
            String line = Context.toString(value);
            main.post(() -> {
                if (text != null) {
                    TextView row = new TextView(view.getContext());
                    row.setText(line);
                    text.addView(row);
                }
            });
        }

        public void setTextContent(String value) {
            main.post(() -> {
                if (text == null) {
                    return;
                }
                TextView line = (TextView) text.findViewWithTag(id);
                if (line == null) {
                    line = new TextView(view.getContext());
                    line.setTag(id);
                    text.addView(line);
                }
                line.setText(value);
            });
        }
    }

    private static WebResourceRequest request(String link) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(link);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
