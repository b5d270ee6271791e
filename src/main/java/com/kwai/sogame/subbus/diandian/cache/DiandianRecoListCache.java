/*
 * Holds a recommended album list, the time it was built and the account uid current at that time,
 * and persists it as one JSON preference entry. isExpired rejects a list older than 15 minutes or
 * built under another account, so a saved list is not reused after an account switch. pollAlbum
 * consumes albums from the head of the live list and turns each into an action record. saveToSP2
 * stores a caller-supplied hash beside the data, and loadFromSP2 returns the entry only when the
 * same hash is passed back; otherwise it deletes the entry.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.data.DianDianActionData;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiandianRecoListCache {
    private static final String TAG = "DiandianRecoListCache";

    /**
     * Removal runs asynchronously on the short-task pool; any instance already in memory keeps its
     * albums.
     */
    public static void clearSP() {
        ThreadPools.executeShort(new ClearRecoListCacheTask());
    }

    public long timestamp;  //时间戳

    //用来检测切换账号，跨帐号不可使用服务端推荐的列表
    public int birthday;

    public List<DianDianAlbumData> albums;

    public boolean isExpired() {
        // Math.abs makes a clock set backwards count as age too; 15 * 60 * 1000 = 900000 ms, so a
        // difference of 900001 ms expires while exactly 900000 does not, and a different current
        // uid expires it regardless of age.
        return Math.abs(System.currentTimeMillis() - timestamp) > 15 * 60 * 1000 || DiandianManager.getCurrentUid() != birthday;
    }

    public void refreshTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    public boolean isEmpty() {
        return albums == null || albums.isEmpty();
    }

    /**
     * Removes the head album, so repeated calls walk the list in order; returns null once the list
     * is null or empty, and the list must be mutable.
     */
    public DianDianActionData pollAlbum(int action) {
        if (!isEmpty()) {
            DianDianAlbumData data = albums.remove(0);
            return new DianDianActionData(data.getUserId(), action);
        }
        return null;
    }

    /**
     * Used only by loadFromSP2, which fills every field itself; albums stays null when the stored
     * JSON has no albums array.
     */
    private DiandianRecoListCache() {
    }

    /**
     * The caller's list is kept by reference, so pollAlbum and addAlbums mutate that same list.
     */
    public DiandianRecoListCache(List<DianDianAlbumData> albums) {
        this.timestamp = System.currentTimeMillis();
        this.albums = albums;
        this.birthday = DiandianManager.getCurrentUid(); //当前账户
    }

    /**
     * Appending also re-stamps the time and uid, so topping up keeps the cache fresh; this.albums
     * must be non-null, which a loaded cache without an albums array does not satisfy.
     */
    public void addAlbums(List<DianDianAlbumData> albums) {
        this.timestamp = System.currentTimeMillis();
        this.albums.addAll(albums);
        this.birthday = DiandianManager.getCurrentUid(); //当前账户
    }

    public List<DianDianAlbumData> getAlbums() {
        return albums;
    }


    /**
     * Writes ts, hash and birthday always, and albums only when non-empty; a JSONException is
     * logged and nothing is written.
     */
    @WorkerThread
    public void saveToSP2(int hash) {
        try {
            JSONObject json = new JSONObject();
            json.put("ts", timestamp);
            json.put("hash", hash);
            json.put("birthday", birthday);
            if (albums != null && !albums.isEmpty()) {
                JSONArray albumsJson = new JSONArray();
                // Iterates a snapshot copy rather than the live list that pollAlbum and addAlbums
                // change; null entries are skipped.
                ArrayList<DianDianAlbumData> _albums = new ArrayList<>(albums);
                for (DianDianAlbumData data : _albums) {
                    if (data != null) {
                        albumsJson.put(data.toJson());
                    }
                }
                json.put("albums", albumsJson);

            }
            PrefsHelper.putString2("sp_key_diandian_reco_list_cache", json.toString());

            if (Logger.isDebug()) {
                Logger.debug(TAG, "saveToSP() " + json.toString());
            }
        } catch (JSONException jsonEx) {
            Logger.error(TAG, jsonEx.getMessage());
        }
    }

    /**
     * Returns null for a missing or empty entry, a hash mismatch, or malformed JSON; expiry is not
     * checked here, so callers still need isExpired.
     */
    @WorkerThread
    public static DiandianRecoListCache loadFromSP2(int hash) {
        String json2 = PrefsHelper.getString2("sp_key_diandian_reco_list_cache", null);
        if (Logger.isDebug()) {
            Logger.debug(TAG, "loadFromSP() " + json2);
        }
        DiandianRecoListCache cache = null;
        if (!TextUtils.isEmpty(json2)) {
            try {
                cache = new DiandianRecoListCache();
                JSONObject _json = new JSONObject(json2);
                cache.timestamp = _json.optLong("ts");
                cache.birthday = _json.optInt("birthday");

                // hash 不一致时清除缓存
                int _hash = _json.optInt("hash");
                // Example: stored hash 7 and requested 9 removes the entry and returns null, even
                // though ts and birthday were already read.
                if (hash != _hash) {
                    PrefsHelper.remove2("sp_key_diandian_reco_list_cache");
                    return null;
                }

                JSONArray albumsArr = _json.optJSONArray("albums");
                if (albumsArr != null) {
                    cache.albums = new ArrayList<>();
                    for (int i = 0; i < albumsArr.length(); i++) {
                        // Entries that fromJson cannot turn into an album come back null and are
                        // dropped, so the loaded list may be shorter than the stored array.
                        DianDianAlbumData data = DianDianAlbumData.fromJson(albumsArr.getString(i));
                        if (data != null) {
                            cache.albums.add(data);
                        }
                    }
                }
            } catch (JSONException jsonEx) {
                cache = null;
                Logger.error(jsonEx.getMessage());
            }
        }
        return cache;
    }
}
