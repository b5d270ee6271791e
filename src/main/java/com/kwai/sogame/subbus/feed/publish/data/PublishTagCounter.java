/*
 * Keeps a per-tag count of how many ids carry each tag, and turns the counts into JSON. Each id's
 * tag is remembered so that removing the id lowers the right count. Counts that reach zero are
 * dropped, so only tags still in use appear in the output.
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

public class PublishTagCounter {

    /**
     * Maps each id to its tag, so removeTag can find which count to lower from the id alone.
     */
    private Map<String, String> tagsByKey;
    private Map<String, Integer> countsByTag;

    public PublishTagCounter() {
        tagsByKey = new HashMap<>(9);
        countsByTag = new HashMap<>(9);
    }

    /**
     * Null or empty tags are skipped, so such an id is never recorded. Adding two ids with tag "x"
     * gives "x" a count of 2.
     */
    public void addTag(@NonNull String id, @Nullable String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        tagsByKey.put(id, tag);
        if (countsByTag.containsKey(tag)) {
            int count = countsByTag.get(tag);
            countsByTag.put(tag, count + 1);
        } else {
            countsByTag.put(tag, 1);
        }
    }

    public void removeTag(@NonNull String id) {
        if (!tagsByKey.containsKey(id)) {
            return;
        }

        String tag = tagsByKey.remove(id);
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (countsByTag.containsKey(tag)) {
            // A count of 2 becomes 1 and is stored. A count of 1 becomes 0 and the tag is removed.
            int count = countsByTag.get(tag) - 1;
            if (count > 0) {
                countsByTag.put(tag, count);
            } else {
                countsByTag.remove(tag);
            }
        } else {
            Logger.error("MagicFaceData -- invalid delete Id");
        }
    }

    public void clear() {
        tagsByKey.clear();
        countsByTag.clear();
    }

    /**
     * Returns "" rather than "{}" when nothing is counted; counts are written as strings, e.g.
     * {"x":"2"}.
     */
    public String toJson() {
        if (countsByTag.isEmpty()) {
            return "";
        } else {
            JSONObject tagsJson = new JSONObject();
            for (String tag : countsByTag.keySet()) {
                try {
                    tagsJson.put(tag, String.valueOf(countsByTag.get(tag)));
                } catch (JSONException e) {
                    Logger.exception(e);
                }
            }
            return tagsJson.toString();
        }
    }
}
