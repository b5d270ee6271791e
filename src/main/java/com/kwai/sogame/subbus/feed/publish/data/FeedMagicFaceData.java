/*
 * Tracks which file each block id uses and how many blocks currently share each file, so the usage
 * counts can be serialized as JSON. add and remove keep the two maps in step, and clear resets
 * both together.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魔法表情数据模型Map
 */

public class FeedMagicFaceData {

    /**
     * Block id to file name.
     */
    private Map<String, String> fileMap = new HashMap<>(9);
    /**
     * File name to the number of added block ids that point at it.
     */
    private Map<String, Integer> countMap = new HashMap<>(9);

    public FeedMagicFaceData() {
    }

    public void add(@NonNull String blockId, @Nullable String file) {
        // Null or empty files are ignored, so no block entry and no count are recorded.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        fileMap.put(blockId, file);
        // For example, adding blocks a and b with the same file gives that file a count of 2.
        if (countMap.containsKey(file)) {
            int count = countMap.get(file);
            countMap.put(file, count + 1);
        } else {
            countMap.put(file, 1);
        }
    }

    public void remove(@NonNull String blockId) {
        if (!fileMap.containsKey(blockId)) {
            return;
        }
        String file = fileMap.remove(blockId);
        if (TextUtils.isEmpty(file)) {
            return;
        }
        if (countMap.containsKey(file)) {
            int count = countMap.get(file);
            count--;
            // The entry is dropped once the count reaches zero, so toJson leaves out files no
            // block uses.
            if (count > 0) {
                countMap.put(file, count);
            } else {
                countMap.remove(file);
            }
        } else {
            MyLog.e("MagicFaceData -- invalid delete Id");
        }
    }

    public void clear() {
        fileMap.clear();
        countMap.clear();
    }

    public String toJson() {
        if (countMap.isEmpty()) {
            // Returns an empty string rather than an empty JSON object when nothing is counted.
            return "";
        }
        JSONObject json = new JSONObject();
        for (String file : countMap.keySet()) {
            try {
                // Counts are written as string values, so a file used twice maps to "2".
                json.put(file, String.valueOf(countMap.get(file)));
            } catch (JSONException e) {
                MyLog.e(e);
            }
        }
        return json.toString();
    }
}
