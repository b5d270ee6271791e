/*
 * Holds one shared OkHttpClient whose cookie jar attaches device id, locale, app version and
 * channel cookies to every request, plus extra per-URL pairs that callers register beforehand.
 * putRequestParams stores pairs under a URL, loadForRequest looks them up by the request URL with
 * its query removed, and clearRequestParams deletes them under the same key. The map is guarded by
 * synchronizing on itself, so puts, lookups and removals from different threads do not interleave.
 * The client also gets an event listener built with this holder and, when one exists, a debug
 * network interceptor.
 */
package com.kwai.sogame.combus.net;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebSettings;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugInterceptors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

    /**
     * Created eagerly when the class loads, so there is one client and one cookie jar for the
     * class.
     */
    private static HttpClientHolder instance = new HttpClientHolder();
    private final OkHttpClient client;
    private final CookieProvider cookieJar = new CookieProvider();
    // 以不带查询参数的URL为key，保存需要额外作为cookie发送的参数
    private Map<String, List<Pair<String, String>>> requestParams = new HashMap<>();


    public static final HttpClientHolder getInstance() {
        return instance;
    }


    private  HttpClientHolder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .eventListener(new RequestEventListener(HttpClientHolder.this));
        if(DebugInterceptors.createInterceptor() != null) {
            builder.addNetworkInterceptor(DebugInterceptors.createInterceptor());
        }
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient putRequestParams(String url, List<Pair<String, String>> newRequestParams) {
        if (url != null && newRequestParams != null) {
            synchronized (requestParams) {
                requestParams.put(url, newRequestParams);
            }
        }
        return client;
    }

    private static Cookie buildCookie(String host, String name, String value) {
        return new Cookie.Builder().domain(host).name(name).value(value).build();
    }

    private class CookieProvider implements CookieJar {

        /**
         * Set-Cookie headers from the server are discarded, so only cookies built in
         * loadForRequest are ever sent.
         */
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            //do nothing
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // The hard device id goes out only once "pref_first_active" has been stored as false;
            // while the pref is absent it defaults to true and no did cookie is sent.
            if (!PrefUtils.getBoolean(AppContext.getContext(), "pref_first_active", true)) {
                String did = DeviceIdUtil.getHardDid(true);
                result.add(buildCookie(url.host(), "did", did));
            }
            result.add(buildCookie(url.host(), "soft_did", DeviceIdUtil.getSoftDid()));
            result.add(buildCookie(url.host(), "_locale", Locale.getDefault().toString()));
            result.add(buildCookie(url.host(), "_appVer", AppUtils.getVersionName(AppContext.getContext())));
            result.add(buildCookie(url.host(), "_channel", AppBizInfo.getChannel()));

            List<Pair<String, String>> tmpParams = null;
            String key = url.toString().split("\\?")[0];
            synchronized (requestParams) {
                if (requestParams != null && !requestParams.isEmpty() && requestParams.get(key) != null) {
                    tmpParams = requestParams.get(key);
                }
            }
            // Extra pairs are appended after the standard cookies, each with the request host as
            // its domain.
            if (tmpParams != null && !tmpParams.isEmpty()) {
                for (Pair<String, String> pair : tmpParams) {
                    result.add(buildCookie(url.host(), pair.first, pair.second));
                }
            }
            return result;
        }
    }

    /**
     * Uses the same query-stripped key as loadForRequest; an entry stays until this runs or
     * putRequestParams replaces it.
     */
    final void clearRequestParams(HttpUrl url) {
        if (url != null) {
            String key = url.toString().split("\\?")[0];
            if (!TextUtils.isEmpty(key)) {
                synchronized (requestParams) {
                    requestParams.remove(key);
                }
            }
        }
    }

    public String getUserAgent() {
        String oriUserAgent;
        try {
            // Falls back to the "http.agent" system property when WebView's default agent throws.
            oriUserAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
        } catch (Exception e) {
            oriUserAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        final int length = oriUserAgent.length();
        for (int i = 0; i < length; ++i) {
            char c = oriUserAgent.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
