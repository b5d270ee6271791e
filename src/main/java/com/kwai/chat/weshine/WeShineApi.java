/*
 * Static entry point to a GIF search service. init stores a URL provider and creates one shared
 * WeShineHttpManager, and each public call builds an endpoint URL and hands it to that manager.
 * The endpoint is a fixed path appended to a base URL. The base URL comes from the provider or,
 * when none is set, from the weshine.api.url system property, which defaults to a local address.
 * Calls made before init log an error and return null; the manager also returns null when a
 * request fails.
 */
package com.kwai.chat.weshine;

import android.util.Log;

import app.core.HotResponse;
import app.core.ImageResponse;
import app.core.SearchResponse;

public class WeShineApi {
    private static final String TAG = "ShineAPI";

    /** The GIF search service: the setting "weshine.api.url", by default this machine. */
    private static final String BASE_URL = System.getProperty("weshine.api.url", "http://127.0.0.1:8080/1.0");
    private static final String SEARCH_PATH = "/search";
    private static final String HOT_PATH = "/hot";
    private static final String SUGGEST_PATH = "/sugg";
    private static final String TAGS_PATH = "/tags";
    private static final String TEXT2IMG_PATH = "/text2img";

    private static BaseUrlProvider urlProvider;

    private static volatile WeShineHttpManager httpManager;

    /**
     * Each call replaces the URL provider, even with null, but the manager is built only on the
     * first call, so later openId and secretKey values are ignored. Double-checked locking on the
     * volatile field keeps concurrent first calls from creating two managers.
     */
    public static void init(int openId, String secretKey, BaseUrlProvider baseUrlProvider) {
        urlProvider = baseUrlProvider;
        if (httpManager == null) {
            synchronized (WeShineApi.class) {
                if (httpManager == null) {
                    httpManager = new WeShineHttpManager(openId, secretKey);
                }
            }

        }
    }

    /**
     * A provider, once set, is asked again on every request, so its URL may change between calls.
     */
    private static String getBaseUrl() {
        if (urlProvider != null) {
            return urlProvider.getBaseUrl();
        }
        return BASE_URL;
    }

    private static String getSearchUrl() {
        return WeShineApi.getBaseUrl() + WeShineApi.SEARCH_PATH;
    }

    private static String getHotTagUrl() {
        return WeShineApi.getBaseUrl() + WeShineApi.HOT_PATH;
    }

    private static String getSuggestUrl() {
        return WeShineApi.getBaseUrl() + WeShineApi.SUGGEST_PATH;
    }

    private static String getTagsUrl() {
        return WeShineApi.getBaseUrl() + WeShineApi.TAGS_PATH;
    }

    private static String getText2ImgUrl() {
        return WeShineApi.getBaseUrl() + WeShineApi.TEXT2IMG_PATH;
    }

    /**
     * @param keyword 搜索关键词
     * @param offset 起始位置
     * @param limit 条数限制
     */
    public static SearchResponse searchKeyword(String keyword, int offset, int limit) {
        // Guards calls made before init; callers must handle the null result.
        if (httpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return httpManager.requestSearch(WeShineApi.getSearchUrl(), keyword, offset, limit);
    }

    /**
     * @param offset 起始位置
     * @param limit 条数限制
     */
    public static HotResponse fetchHotWords(int offset, int limit) {
        if (httpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return httpManager.requestHotWords(WeShineApi.getHotTagUrl(), offset, limit);
    }

    /**
     * @param text 需要转换的文本
     */
    public static ImageResponse convertTextToImage(String text) {
        if (httpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return httpManager.requestText2Image(WeShineApi.getText2ImgUrl(), text);
    }


}
