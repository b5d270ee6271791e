/*
 * Keeps a summary made of title, subtitle, cover image URLs and two display flags, stamped with
 * the local time it was received. fromResponse builds it from the server response, toJson
 * serialises it, saveToSP3 writes that JSON under a single preference key, and loadFromSP3 reads
 * it back. A stored or fresh summary counts as expired one minute after its timestamp, and the
 * caller must check this because loading does not.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiandianSumaryCache {
    private static final String TAG = "DiandianSumaryCache";

    public long timestamp;
    public String title;
    public String subtitle;
    /**
     * Initialised here so it is never null; toJson, fromResponse and loadFromSP3 all use it
     * without null checks.
     */
    public List<String> urls  = new ArrayList<>();
    public boolean hasCoverImage = false;
    public boolean displayEntrance = false;

    public boolean isExpired() {
        // 60 * 1000 = 60000 ms; Math.abs also treats a timestamp in the future as aged.
        return Math.abs(System.currentTimeMillis() - timestamp) > 60 * 1000;
    }

    /**
     * The urls key is left out when the list is empty, so loading then yields an empty list;
     * returns null if building the JSON throws.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ts", timestamp);
            json.put("title", title);
            json.put("subtitle", subtitle);
            if(!urls.isEmpty()){
                JSONArray urlsJson = new JSONArray();
                for(String s : urls){
                    urlsJson.put(s);
                }
                json.put("urls", urlsJson);
            }
            json.put("has_cover_image", hasCoverImage);
            json.put("display_diandian_entrance", displayEntrance);

            return json.toString();
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    @WorkerThread
    public static DiandianSumaryCache fromResponse(ImGameDianDian.DianDianSumaryGetResponse response) {
        DiandianSumaryCache cache = null;
        if (response != null) {
            cache = new DiandianSumaryCache();
            cache.timestamp = System.currentTimeMillis();
            cache.title = response.title;
            cache.subtitle = response.subtitle;
            if (response.coverImageList != null && response.coverImageList.length > 0) {
                for (String url : response.coverImageList) {
                    if (!TextUtils.isEmpty(url)) {
                        cache.urls.add(url);
                    }
                }
            }
            cache.hasCoverImage = response.hasCoverImage;
            cache.displayEntrance = response.displayEntrance;
        }
        return cache;
    }

    @WorkerThread
    public void saveToSP3() {
        if (Logger.isDebug()) {
            Logger.debug(TAG, "DiandianSumaryCache saveToSP()" + toJson());
        }
        // toJson is computed a second time here when debug logging already called it; both calls
        // produce the same string from unchanged fields.
        PrefsHelper.putString2("sp_key_diandian_sumary", toJson());
    }

    @WorkerThread
    public static DiandianSumaryCache loadFromSP3() {
        String json = PrefsHelper.getString2("sp_key_diandian_sumary", null);
        if (Logger.isDebug()) {
            Logger.debug(TAG, "DiandianSumaryCache loadFromSP()" + json);
        }
        DiandianSumaryCache cache = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject _json = new JSONObject(json);
                cache = new DiandianSumaryCache();
                cache.timestamp = _json.optLong("ts");
                cache.title = _json.optString("title");
                cache.subtitle = _json.optString("subtitle");
                cache.hasCoverImage = _json.optBoolean("has_cover_image");
                cache.displayEntrance = _json.optBoolean("display_diandian_entrance");

                JSONArray urlsArr = _json.optJSONArray("urls");
                if (urlsArr != null) {
                    for (int i = 0; i < urlsArr.length(); i++) {
                        // A JSONException from any element discards the whole summary through the
                        // catch below, not just that URL.
                        cache.urls.add(urlsArr.getString(i));
                    }
                }

            } catch (JSONException ex) {
                cache = null;
                Logger.error(ex.getMessage());
            }
        }
        return cache;
    }
}
