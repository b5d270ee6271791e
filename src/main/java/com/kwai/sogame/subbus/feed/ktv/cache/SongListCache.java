package com.kwai.sogame.subbus.feed.ktv.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The songs the player picked ("my songs"), kept on the device with their pick time, newest pick
 * first.
 */
public class SongListCache {

    private static final String PREF_KEY = "pref_ktv_picked_songs";

    /**
     * Merges the picks into the stored list; a song picked again keeps its latest pick time.
     */
    public static synchronized void savePickedSongs(List<Pair<String, Long>> idPickedTime) {
        if (idPickedTime == null || idPickedTime.isEmpty()) {
            return;
        }
        Map<String, Long> songs = load();
        for (Pair<String, Long> pick : idPickedTime) {
            if (pick == null || TextUtils.isEmpty(pick.first)) {
                continue;
            }
            long time = pick.second == null ? 0L : pick.second;
            Long old = songs.get(pick.first);
            if (old == null || old < time) {
                songs.put(pick.first, time);
            }
        }
        save(songs);
    }

    /**
     * Song ids, newest pick first.
     */
    public static synchronized List<String> loadSongList() {
        Map<String, Long> songs = load();
        List<Map.Entry<String, Long>> entries = new ArrayList<>(songs.entrySet());
        Collections.sort(entries, (a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<String> ids = new ArrayList<>(entries.size());
        for (Map.Entry<String, Long> entry : entries) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    public static synchronized void removeSong(String songId) {
        Map<String, Long> songs = load();
        if (songs.remove(songId) != null) {
            save(songs);
        }
    }

    private static Map<String, Long> load() {
        Map<String, Long> songs = new LinkedHashMap<>();
        String json = PreferenceUtils.getString(AppContext.getContext(), PREF_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return songs;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                songs.put(item.getString("id"), item.optLong("time"));
            }
        } catch (Exception e) {
            songs.clear();
        }
        return songs;
    }

    private static void save(Map<String, Long> songs) {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, Long> entry : songs.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", entry.getKey());
                item.put("time", entry.getValue());
                array.put(item);
            }
        } catch (Exception e) {
            return;
        }
        PreferenceUtils.putString(AppContext.getContext(), PREF_KEY, array.toString());
    }
}
