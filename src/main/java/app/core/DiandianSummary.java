/*
 * Caches a summary response (title, subtitle, cover image URLs and two flags) in shared
 * preferences as JSON, stamped with the time it was built. fromResponse creates a fresh entry from
 * a DianDianSumaryGetResponse, saveToSp stores it under one key, and loadFromSp reads it back.
 * isExpired tells a caller whether a loaded copy is older than the validity window.
 */
package app.core;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiandianSummary {

    private static final String TAG = "DiandianSumaryCache";
    //saved in sp
    private static final String SP_KEY = "sp_key_diandian_sumary";
    /**
     * One minute in milliseconds, compared in isExpired against the difference of millisecond
     * clock readings.
     */
    private static final long CACHE_VALID_MILLIS = 60 * 1000;

    private static final String KEY_TIMESTAMP = "ts";

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_URLS = "urls";
    public static final String KEY_HAS_COVER_IMAGE = "has_cover_image";
    public static final String KEY_DISPLAY_DIANDIAN_ENTRANCE = "display_diandian_entrance";

    /**
     * Set from the clock in fromResponse and restored from JSON in loadFromSp, so a loaded entry
     * keeps its original age.
     */
    public long timestamp;
    public String title;
    public String subtitle;
    public List<String> urls = new ArrayList<>();
    public boolean hasCoverImage = false;
    public boolean displayEntrance = false;

    /**
     * Uses the absolute difference, so a timestamp more than a minute in the future also counts as
     * expired; a timestamp of 0, from JSON that lacks ts, is always expired.
     */
    public boolean isExpired(){
        return Math.abs(System.currentTimeMillis() - timestamp) > CACHE_VALID_MILLIS;
    }

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TIMESTAMP, timestamp);
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_SUBTITLE, subtitle);
            // An empty list omits the key, and loadFromSp then leaves urls empty.
            if (!urls.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String url : urls) {
                    jsonArray.put(url);
                }
                jsonObject.put(KEY_URLS, jsonArray);
            }
            jsonObject.put(KEY_HAS_COVER_IMAGE, hasCoverImage);
            jsonObject.put(KEY_DISPLAY_DIANDIAN_ENTRANCE, displayEntrance);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    @WorkerThread
    public static DiandianSummary fromResponse(ImGameDianDian.DianDianSumaryGetResponse response){
        if (response != null) {
            DiandianSummary sumary = new DiandianSummary();
            sumary.timestamp = System.currentTimeMillis();
            sumary.title = response.title;
            sumary.subtitle = response.subtitle;
            // Empty URLs are skipped, so the list can be shorter than the response's
            // coverImageList.
            if (response.coverImageList != null && response.coverImageList.length > 0) {
                for (String url : response.coverImageList) {
                    if (!TextUtils.isEmpty(url)) {
                        sumary.urls.add(url);
                    }
                }
            }
            sumary.hasCoverImage = response.hasCoverImage;
            sumary.displayEntrance = response.displayEntrance;
            return sumary;
        }
        return null;
    }

    @WorkerThread
    public void saveToSp(){
        if (Logger.isLoggable())
            Logger.info(TAG, "DiandianSumaryCache saveToSP()" + toJson());
        // Writes under a single key, so each save replaces the previous summary.
        AppSharedPrefs.putString2(SP_KEY, toJson());
    }

    @WorkerThread
    public static DiandianSummary loadFromSp(){
        // Returns null when nothing is stored, when the stored string is empty or when it fails to
        // parse; missing keys fall back to 0, empty strings and false.
        String json = AppSharedPrefs.getString2(SP_KEY, null);
        if (Logger.isLoggable())
            Logger.info(TAG, "DiandianSumaryCache loadFromSP()" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                DiandianSummary sumary = new DiandianSummary();
                sumary.timestamp = jsonObject.optLong(KEY_TIMESTAMP);
                sumary.title = jsonObject.optString(KEY_TITLE);
                sumary.subtitle = jsonObject.optString(KEY_SUBTITLE);
                sumary.hasCoverImage = jsonObject.optBoolean(KEY_HAS_COVER_IMAGE);
                sumary.displayEntrance = jsonObject.optBoolean(KEY_DISPLAY_DIANDIAN_ENTRANCE);
                JSONArray jsonArray = jsonObject.optJSONArray(KEY_URLS);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        sumary.urls.add(jsonArray.getString(i));
                    }
                }
                return sumary;
            } catch (JSONException e) {
                Logger.error(e.getMessage());
                return null;
            }
        }
        return null;
    }
}
