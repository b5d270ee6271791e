/*
 * Counts how many ids currently map to each non-empty string value. Ids and their values live in
 * idToValue, and valueToCount keeps a running tally per value. addTag raises a tally and removeTag
 * lowers it, dropping a value once it reaches zero. toJson renders the tallies as a JSON object of
 * string counts.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录多个Id的记录器，根据Id映射的值进行归类统计
 */
public class IdCounter {

    /**
     * Each id's current value. It holds only ids added with a non-empty value.
     */
    private Map<String, String> idToValue;

    /**
     * Number of ids per value. Entries are removed rather than kept at zero.
     */
    private Map<String, Integer> valueToCount;

    public IdCounter() {
        idToValue = new HashMap<>(9);
        valueToCount = new HashMap<>(9);
    }

    /**
     * Null or empty values are ignored, so the id is not recorded. Example: adding ids x and y
     * with "a", and z with "b", gives a=2 and b=1.
     */
    public void addTag(@NonNull String id, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        idToValue.put(id, value);
        if (valueToCount.containsKey(value)) {
            int count = valueToCount.get(value);
            valueToCount.put(value, count + 1);
        } else {
            valueToCount.put(value, 1);
        }
    }

    /**
     * Unknown ids are a no-op. Continuing the example, removing y leaves a=1, and removing x as
     * well deletes key a.
     */
    public void removeTag(@NonNull String id) {
        if (!idToValue.containsKey(id)) {
            return;
        }
        String value = idToValue.remove(id);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (valueToCount.containsKey(value)) {
            int count = valueToCount.get(value) - 1;
            if (count > 0) {
                valueToCount.put(value, count);
            } else {
                valueToCount.remove(value);
            }
        } else {
            Logger.e("MagicFaceData -- invalid delete Id");
        }
    }

    public void clear() {
        idToValue.clear();
        valueToCount.clear();
    }

    /**
     * Returns "" when nothing is counted, otherwise something like {"a":"2","b":"1"}. Counts are
     * written as strings, and key order follows HashMap iteration.
     */
    public String toJson() {
        if (valueToCount.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : valueToCount.keySet()) {
            try {
                jsonObject.put(key, String.valueOf(valueToCount.get(key)));
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return jsonObject.toString();
    }
}
