/*
 * Static entry point for search, trending and suggestion requests against an HTTP API. init stores
 * the URL provider and creates the shared ShineHttpManager once. Each query builds its endpoint
 * from the current base URL and hands it to that manager. If init has not run, each query logs an
 * error and returns null.
 */
package com.kwai.chat.shine;

import android.util.Log;

import com.kwai.chat.response.HotResponse;
import com.kwai.chat.response.ImageResponse;
import com.kwai.chat.response.SearchResponse;

public class ShineApi {
    private static UrlProvider provider = null;
    private static ShineHttpManager httpManager;

    /**
     * The provider is replaced on every call, but the manager is built only on the first call, so
     * the openId and signSecret passed to later calls are ignored.
     */
    public static void init(int openId, String signSecret, UrlProvider provider2) {
        provider = provider2;
        if (httpManager == null) {
            synchronized (ShineApi.class) {
                if (httpManager == null) {
                    httpManager = new ShineHttpManager(openId, signSecret);
                }
            }
        }
    }

    private static String baseUrl() {
        // A provider, when set, takes precedence. Otherwise the base URL comes from a JVM system
        // property with a local default.
        if (provider != null) {
            return provider.getBaseUrl();
        }
        // the setting "weshine.api.url", by default this machine
        return System.getProperty("weshine.api.url", "http://127.0.0.1:8080/1.0");
    }

    private static String searchUrl() {
        return baseUrl() + "/search";
    }

    private static String hotUrl() {
        return baseUrl() + "/hot";
    }

    private static String rootUrl() {
        // Suggestions go to the base URL itself, with no path added.
        return baseUrl() + "";
    }

    public static SearchResponse search(String keyword, int offset, int limit) {
        if (httpManager == null) {
            Log.e("ShineAPI", "weShineHttpManager is null");
            return null;
        }
        return httpManager.search(searchUrl(), keyword, offset, limit);
    }

    public static HotResponse hot(int offset, int limit) {
        if (httpManager == null) {
            Log.e("ShineAPI", "weShineHttpManager is null");
            return null;
        }
        return httpManager.hot(hotUrl(), offset, limit);
    }

    public static ImageResponse suggest(String keyword) {
        if (httpManager == null) {
            Log.e("ShineAPI", "weShineHttpManager is null");
            return null;
        }
        return httpManager.suggest(rootUrl(), keyword);
    }

}
