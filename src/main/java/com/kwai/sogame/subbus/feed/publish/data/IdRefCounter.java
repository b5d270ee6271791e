/*
 * Tracks which tag id is held at each position and how many positions hold each id. putTag records
 * a position's id and raises that id's count, removeTag drops the position and lowers the count,
 * and toJson serializes the counts.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdRefCounter {
    private Map<String, String> tagMap = new HashMap<>(9);
    private Map<String, Integer> countMap = new HashMap<>(9);

    public void putTag(@NonNull String position, @Nullable String tagId) {
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        tagMap.put(position, tagId);

        // Counts per id, not per position: putting "a" at two positions gives a count of 2.
        if (countMap.containsKey(tagId)) {
            int cnt = countMap.get(tagId);
            countMap.put(tagId, ++cnt);
        } else {
            countMap.put(tagId, 1);
        }
    }

    public void removeTag(@NonNull String position) {
        if (!tagMap.containsKey(position)) {
            return;
        }
        String tagId = tagMap.remove(position);

        if (TextUtils.isEmpty(tagId)) {
            return;
        }

        if (countMap.containsKey(tagId)) {
            int cnt = countMap.get(tagId);
            cnt--;
            // From a count of 2 this leaves 1; removing the last position deletes the key, so
            // toJson no longer lists that id.
            if (cnt > 0) {
                countMap.put(tagId, cnt);
            } else {
                countMap.remove(tagId);
            }
        } else {
            Logger.e("MagicFaceData -- invalid delete Id");
        }
    }

    public void clear() {
        tagMap.clear();
        countMap.clear();
    }

    public String toJson() {
        if (countMap.isEmpty()) {
            // Returns an empty string rather than "{}" when no id is counted.
            return "";
        }

        JSONObject o = new JSONObject();
        for (String tagId: countMap.keySet()) {
            try {
                // Counts are written as strings, e.g. {"a":"2"}.
                o.put(tagId, String.valueOf(countMap.get(tagId)));
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return o.toString();
    }
}
