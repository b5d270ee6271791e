/*
 * Holds one shared OkHttpClient whose cookie jar attaches device, locale, app-version and channel
 * cookies to every request, plus optional per-page name/value pairs. Pairs are registered through
 * setPageHeaders under a URL without its query string. The cookie jar looks them up by the same
 * key when a request loads its cookies, and the event listener drops them when a call to that URL
 * ends or fails. getUserAgent builds a user agent string that is restricted to printable ASCII.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.debug.DebugHelper;

public class HttpClientManager {

    /**
     * Created eagerly when the class loads.
     */
    private static HttpClientManager instance = new HttpClientManager();

    public static final HttpClientManager getInstance() {
        return instance;
    }


    private final PageCookieJar cookieJar = new PageCookieJar();
    private final OkHttpClient client;
    /**
     * Shared between callers of setPageHeaders and the OkHttp threads running the cookie jar and
     * event listener, so every access locks on the map itself.
     */
    private Map<String, List<Pair<String, String>>> pageCookies = new HashMap<>();

    private HttpClientManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .eventListener(new EventListener() {
                    @Override
                    public void callEnd(Call call) {
                        super.callEnd(call);
                        // Clearing in both callEnd and callFailed removes the page pairs whichever
                        // way the call finishes.
                        if (call != null && call.request() != null && call.request().url() != null) {
                            removePageCookies(call.request().url());
                        }
                    }

                    @Override
                    public void callFailed(Call call, IOException ioe) {
                        super.callFailed(call, ioe);
                        if (call != null && call.request() != null && call.request().url() != null) {
                            removePageCookies(call.request().url());
                        }
                    }
                });
        // Adds the helper's network interceptor only when it supplies one.
        if (DebugHelper.createDebugInterceptor() != null) {
            builder.addNetworkInterceptor(DebugHelper.createDebugInterceptor());
        }
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Keys must match HttpUrl's canonical text without the query; for example, a bare-host URL
     * needs its trailing slash. Registering the same base again replaces the earlier pairs.
     * Returns the shared client.
     */
    public OkHttpClient setPageHeaders(String baseUrl, List<Pair<String, String>> headers) {
        if (baseUrl != null && headers != null) {
            synchronized (pageCookies) {
                pageCookies.put(baseUrl, headers);
            }
        }
        return client;
    }

    private class PageCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String hardId = DeviceId.getHardDid();
            String softId = DeviceId.getSoftDid();
            cookies.add(buildCookie(url.host(), "did", hardId));
            cookies.add(buildCookie(url.host(), "soft_did", softId));
            cookies.add(buildCookie(url.host(), "_locale", Locale.getDefault().toString()));
            cookies.add(buildCookie(url.host(), "_appVer", SystemUtils.getVersionName(AppContext.getContext())));
            cookies.add(buildCookie(url.host(), "_channel", ReleaseChannel.getChannel()));
            List<Pair<String, String>> pairs = null;
            // Splitting at the first "?" means a request whose URL is the registered base plus
            // "?a=1" finds the same pairs.
            String baseUrl = url.toString().split("\\?")[0];
            synchronized (pageCookies) {
                if (pageCookies != null && !pageCookies.isEmpty() && pageCookies.get(baseUrl) != null) {
                    pairs = pageCookies.get(baseUrl);
                }
            }
            if (pairs != null && !pairs.isEmpty()) {
                for (Pair<String, String> pair : pairs) {
                    // Page pairs are appended after the fixed cookies and use the request's host
                    // as their domain.
                    cookies.add(buildCookie(url.host(), pair.first, pair.second));
                }
            }
            return cookies;
        }
    }

    private static Cookie buildCookie(String domain, String name, String value) {
        return new Cookie.Builder()
                .domain(domain)
                .name(name)
                .value(value)
                .build();
    }

    private void removePageCookies(HttpUrl url) {
        if (url != null) {
            // Uses the same key derivation as loadForRequest, so the entry removed is the one that
            // call looked up.
            String baseUrl = url.toString().split("\\?")[0];
            if (!TextUtils.isEmpty(baseUrl)) {
                synchronized (pageCookies) {
                    pageCookies.remove(baseUrl);
                }
            }
        }
    }

    public String getUserAgent() {
        String value;
        try {
            value = WebSettings.getDefaultUserAgent(AppContext.getContext());
        } catch (Exception e) {
            // Fallback used when WebView's default user agent cannot be obtained.
            value = System.getProperty("http.agent");
        }
        // escape control and non-ascii characters as unicode
        StringBuffer sb = new StringBuffer();
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
