/*
 * Holds a list of recommended albums with the time it was built and the UI state at that time, and
 * persists it as JSON in shared preferences. takeEvent removes albums from the head and turns each
 * into an action request. isStale reports the list as outdated after 15 minutes or when the UI
 * state changes. saveToPrefs stores the list with a recommendation type, and loadFromPrefs returns
 * it only for the same type, deleting a stored list of any other type.
 */
package app.core;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecoListCache {
    private static final String TAG = "DiandianRecoListCache";
    private static final String SP_KEY_RECO = "sp_key_diandian_reco_list_cache";
    public List<DiandianAlbum> items;
    public int birthday;
    public long timestamp;
    /**
     * 15 minutes, which is 900000 ms.
     */
    private static final long CACHE_TTL_MS = 15 * 60 * 1000;

    public boolean isStale() {
        // The absolute value makes a clock moved backwards by more than the TTL count as stale
        // too.
        return Math.abs(System.currentTimeMillis() - timestamp) > CACHE_TTL_MS
                || DiandianManager.getUiState() != birthday;
    }

    public void touch() {
        timestamp = System.currentTimeMillis();
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public DiandianActionRequest takeEvent(int action) {
        if (!isEmpty()) {
            // Albums are taken from the head of the list, and each album is removed as it is
            // turned into a request. An empty or null list gives null.
            DiandianAlbum album = items.remove(0);
            return new DiandianActionRequest(album.getUserId(), action);
        }
        return null;
    }

    /**
     * Used only by loadFromPrefs, which fills the fields from JSON; items stays null when no
     * albums were stored.
     */
    private RecoListCache() {

    }

    public RecoListCache(List<DiandianAlbum> items) {
        timestamp = System.currentTimeMillis();
        this.items = items;
        birthday = DiandianManager.getUiState();
    }

    /**
     * Requires a non-null items list. A cache built from a null list or loaded without albums
     * cannot be appended to. Appending also resets the age and UI state.
     */
    public void appendItems(List<DiandianAlbum> items) {
        timestamp = System.currentTimeMillis();
        this.items.addAll(items);
        birthday = DiandianManager.getUiState();
    }

    public List<DiandianAlbum> getItems() {
        return items;
    }

    @WorkerThread
    public void saveToPrefs(int recoType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ts", timestamp);
            jsonObject.put("hash", recoType);
            jsonObject.put("birthday", birthday);
            // Albums are written only when there are any; the copy lets the loop run even if the
            // list changes on another thread.
            if (items != null && !items.isEmpty()) {
                ArrayList<DiandianAlbum> cloneList = new ArrayList<>(items);
                JSONArray jsonArray = new JSONArray();
                for (DiandianAlbum item : cloneList) {
                    if (item != null) {
                        jsonArray.put(item.toJson());
                    }
                }
                jsonObject.put("albums", jsonArray);
            }
            String value = jsonObject.toString();
            AppSharedPrefs.putString2(SP_KEY_RECO, value);
            if (Logger.isDebug()) {
                Logger.d(TAG, "saveToSP() " + value);
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    @WorkerThread
    public static RecoListCache loadFromPrefs(int hash) {
        String value = AppSharedPrefs.getString2(SP_KEY_RECO, null);
        if (Logger.isDebug()) {
            Logger.d(TAG, "loadFromSP() " + value);
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            RecoListCache cache = new RecoListCache();
            JSONObject jsonObject = new JSONObject(value);
            cache.timestamp = jsonObject.optLong("ts");
            cache.birthday = jsonObject.optInt("birthday");
            // A list stored for a different recommendation type is deleted and null is returned. A
            // missing hash reads as 0.
            if (hash != jsonObject.optInt("hash")) {
                AppSharedPrefs.remove2(SP_KEY_RECO);
                return null;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("albums");
            if (jsonArray != null) {
                List<DiandianAlbum> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    DiandianAlbum album = DiandianAlbum.fromJson(jsonArray.getString(i));
                    if (album != null) {
                        items.add(album);
                    }
                }
                cache.items = items;
            }
            return cache;
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        // Reached only when the JSON does not parse; the stored value is left in place.
        return null;
    }

    public static void clearPrefs() {
        // The removal runs on the thread pool, so loadFromPrefs may still find the old value until
        // it finishes.
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                AppSharedPrefs.remove2(SP_KEY_RECO);
            }
        });
    }
}
