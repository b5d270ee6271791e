/*
 * Static entry point for GIF search, trending lists and text-to-GIF generation. init must run
 * first: it stores the host helper and creates a single ShineHttpManager. Until then, every public
 * request logs an error and returns null. Each request builds its URL as the current host plus a
 * fixed path, then hands it to the manager, which returns the parsed response directly to the
 * caller.
 */
package com.kwai.chat.weshine;

import android.util.Log;

import com.kwai.chat.weshine.response.ShineGenGifResponse;
import com.kwai.chat.weshine.response.ShineHotResponse;
import com.kwai.chat.weshine.response.ShineSearchResponse;

public class ShineAPI {

    private static final String TAG = "ShineAPI";

    /** The GIF search service: the setting "weshine.api.url", by default this machine. */
    private static final String DEFAULT_GIF_HOST = System.getProperty("weshine.api.url", "http://127.0.0.1:8080/1.0");

    private static final String SEARCH_PATH = "/search";

    private static final String HOT_PATH = "/hot";

    private static final String SUGGEST_PATH = "/sugg";

    private static final String TAGS_PATH = "/tags";

    private static final String TEXT_IMAGE_PATH = "/text2img";

    private static AbsShineHelper shineHelper;

    private static ShineHttpManager weShineHttpManager;

    /**
     * The helper is replaced on every call, but the manager is built only on the first. A later
     * init with another openId or secret therefore keeps the first credentials.
     */
    public static void init(int openId, String secret, AbsShineHelper absShineHelper) {
        shineHelper = absShineHelper;
        if (weShineHttpManager == null) {
            synchronized (ShineAPI.class) {
                if (weShineHttpManager == null) {
                    weShineHttpManager = new ShineHttpManager(openId, secret);
                }
            }
        }

    }

    /**
     * Read on every request, so a new helper from init takes effect for the next URL. Without a
     * helper, the weshine.api.url system property or its default is used.
     */
    private static String getHost() {
        return shineHelper != null ? shineHelper.getHost() : DEFAULT_GIF_HOST;
    }

    private static String getSearchUrl() {
        return getHost() + SEARCH_PATH;
    }

    private static String getHotUrl() {
        return getHost() + HOT_PATH;
    }

    private static String getSuggestUrl() {
        return getHost() + SUGGEST_PATH;
    }

    private static String getTagsUrl() {
        return getHost() + TAGS_PATH;
    }

    private static String getGenGifUrl() {
        return getHost() + TEXT_IMAGE_PATH;
    }

    public static ShineSearchResponse searchGifListWithKeyWord(String keyword, int offset, int limit) {
        if (weShineHttpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return weShineHttpManager.getSearchData(getSearchUrl(), keyword, offset, limit);
    }

    public static ShineHotResponse getHotGifList(int offset, int limit) {
        if (weShineHttpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return weShineHttpManager.getHotData(getHotUrl(), offset, limit);
    }

    /**
     * 依据文字输入生成gif图
     */
    public static ShineGenGifResponse genGifByText(String text) {
        if (weShineHttpManager == null) {
            Log.e(TAG, "weShineHttpManager is null");
            return null;
        }
        return weShineHttpManager.genGifByText(getGenGifUrl(), text);
    }
}
