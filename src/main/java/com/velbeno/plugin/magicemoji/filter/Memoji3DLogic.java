/*
 * Holds the state for editing a memoji: the definition config as a raw JSON string, the edit-mode
 * and sync flags, and a map of user style keys to values. The style map can be filled one pair at
 * a time or merged from a JSON object, and is turned back into JSON by getUserStyleJson.
 */
package com.velbeno.plugin.magicemoji.filter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Memoji3DLogic {
    private HashMap<String, MemojiStyleGroup> mMemojiDefineConfig;
    private String mMemojiDefineJson;
    private byte[] mMemojiIcon = new byte[0];
    private boolean mIsEditMode = false;
    private boolean mNeedSync = false;
    /**
     * Each key holds one value; a later put for the same key replaces the earlier value.
     */
    private Map<String, String> mMemojiUserStyle = new HashMap<>();

    public void setNeedSync(boolean needSync) {
        this.mNeedSync = needSync;
    }

    public boolean needSync() {
        return this.mNeedSync;
    }

    public void setEditMode(boolean enable) {
        this.mIsEditMode = enable;
    }

    public boolean getEditMode() {
        return this.mIsEditMode;
    }

    public void setMemojiDefineConfigJson(String configJson) {
        this.mMemojiDefineJson = configJson;
    }

    public String getMemojiDefineConfigJson() {
        return this.mMemojiDefineJson;
    }

    public void setUserStyle(String key, String value) {
        this.mMemojiUserStyle.put(key, value);
    }

    public void setUserStyleJson(String userStyleJson) {
        // Merges into the existing map without clearing it; on a JSON error the stack trace is
        // printed, and pairs read before the failure remain.
        try {
            JSONObject jo = new JSONObject(userStyleJson);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jo.getString(key);
                this.mMemojiUserStyle.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string if building the JSON fails.
     */
    String getUserStyleJson() {
        JSONObject jo = new JSONObject();
        try {
            for (String key : this.mMemojiUserStyle.keySet()) {
                jo.put(key, this.mMemojiUserStyle.get(key));
            }
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public byte[] getIcon(int width, int height) {
        // Allocates a new zero-filled buffer of four bytes per pixel on every call and replaces
        // the stored one; 64 × 64 gives 16384 bytes.
        this.mMemojiIcon = new byte[width * height * 4];
        return this.mMemojiIcon;
    }
}
