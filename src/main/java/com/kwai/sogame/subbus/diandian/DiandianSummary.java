/*
 * Holds the entrance summary (title, subtitle, cover image URLs and two flags), stamped with the
 * local time it was built. It is built from a server response, saved as JSON under one preference
 * key and rebuilt from that key later. isExpired reports whether that stamp is more than a minute
 * from now.
 */
package com.kwai.sogame.subbus.diandian;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.appbase.PreferenceHelper;
import com.kwai.chat.components.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiandianSummary {
    public String title;
    public String subtitle;
    public List<String> urls;
    public boolean hasCoverImage;
    public boolean displayEntrance;
    public long timestamp;

    /**
     * URLs start as an empty list so callers can add to it and test isEmpty without null checks.
     */
    public DiandianSummary(){
        urls = new ArrayList<>();
        hasCoverImage = false;
        displayEntrance = false;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        // abs makes a timestamp in the future, e.g. after a clock change, also expire once it is
        // over 60 seconds away.
        if (Math.abs(now - timestamp) > 60000L) {
            // 超过1分钟，认为过期
            return true;
        }
        return false;
    }

    public String toJson() {
        JSONObject summaryJo = new JSONObject();
        try {
            summaryJo.put("ts", timestamp);
            summaryJo.put("title", title);
            summaryJo.put("subtitle", subtitle);
            // An empty list leaves out the "urls" key; loading treats a missing array as an empty
            // list.
            if(!urls.isEmpty()) {
                JSONArray ja = new JSONArray();
                for(String s : urls) {
                    ja.put(s);
                }
                summaryJo.put("urls", ja);
            }
            summaryJo.put("has_cover_image", hasCoverImage);
            summaryJo.put("display_diandian_entrance", displayEntrance);
            return summaryJo.toString();
        } catch (JSONException e) {
            Logger.e("DiandianSumary", e.getMessage());
        }
        // Null comes back only when a put fails, and saveToSp then passes that null to the
        // preference store.
        return null;
    }

    @WorkerThread
    public static DiandianSummary fromResponse(ImGameDianDian.DianDianSumaryGetResponse response) {
        if (response != null) {
            DiandianSummary summary = new DiandianSummary();
            // The stamp is the local receipt time, which is what isExpired compares against.
            summary.timestamp = System.currentTimeMillis();
            summary.title = response.title;
            summary.subtitle = response.subtitle;
            if(response.coverImageList != null && response.coverImageList.length > 0) {
                for(String url : response.coverImageList) {
                    // Null or empty URLs are skipped, so urls can be shorter than the response's
                    // cover list.
                    if(!TextUtils.isEmpty(url)){
                        summary.urls.add(url);
                    }
                }
            }
            summary.hasCoverImage = response.hasCoverImage;
            summary.displayEntrance = response.displayEntrance;
            return summary;
        }
        return null;
    }

    @WorkerThread
    public void saveToSp() {
        if(Logger.isDebug()) {
            Logger.v("DiandianManager", "DiandianSumary saveToSP()" + toJson());
        }

        PreferenceHelper.putString("sp_key_diandian_sumary", toJson());
    }

    @WorkerThread
    public static DiandianSummary loadFromSp() {
        String sumaryJo = PreferenceHelper.getString("sp_key_diandian_sumary", null);
        if(Logger.isDebug()) {
            Logger.v("DiandianManager", "DiandianSumary loadFromSP()" + sumaryJo);
        }
        // Both a missing key (null default) and an empty stored string return null.
        if (!TextUtils.isEmpty(sumaryJo)) {
            try {
                JSONObject jo = new JSONObject(sumaryJo);
                DiandianSummary sumary = new DiandianSummary();
                // opt getters fall back to 0, empty string or false for missing keys, so a partial
                // record still loads.
                sumary.timestamp = jo.optLong("ts");
                sumary.title = jo.optString("title");
                sumary.subtitle = jo.optString("subtitle");
                sumary.hasCoverImage = jo.optBoolean("has_cover_image");
                sumary.displayEntrance = jo.optBoolean("display_diandian_entrance");

                JSONArray ja = jo.optJSONArray("urls");
                if(ja != null) {
                    for(int i=0; i<ja.length(); i++) {
                        sumary.urls.add(ja.getString(i));
                    }
                }

                return sumary;
            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        }
        return null;
    }
}
