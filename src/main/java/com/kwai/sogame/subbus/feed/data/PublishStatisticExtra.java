/*
 * Carries two publish statistics, a camera photo count and a magic face id, and turns them into
 * and out of a JSON string. A dirty flag, set by either setter, decides whether toJsonString emits
 * JSON at all; an untouched instance yields an empty string. fromJsonString returns null on empty
 * or malformed input.
 */
package com.kwai.sogame.subbus.feed.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishStatisticExtra {

    private static final String TAG = "FeedPublishStatisticExtraData";

    private static final String KEY_CAMERA_PHOTO_COUNT = "cameraPhotoCount";
    private static final String KEY_MAGIC_FACE_ID = "magicFaceId";

    /**
     * Only the setters set this, so an object built by fromJsonString serializes to "" until a
     * setter is called.
     */
    private boolean dirty = false;

    private int cameraPhotoCount;//拍照次数
    private String magicFaceId;//贴纸id

    public String toJsonString() {
        if (dirty) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_CAMERA_PHOTO_COUNT, cameraPhotoCount);
                // With org.json, putting a null magicFaceId removes the key instead of writing it.
                jsonObject.put(KEY_MAGIC_FACE_ID, magicFaceId);
                return jsonObject.toString();
            } catch (JSONException e) {
                Logger.e(TAG, "json serialize exception " + e.getMessage());
            }
        }
        return "";
    }

    public static PublishStatisticExtra fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            PublishStatisticExtra data = new PublishStatisticExtra();
            JSONObject jsonObject = new JSONObject(jsonString);
            // Missing keys fall back to 0 and "" instead of throwing.
            data.cameraPhotoCount = jsonObject.optInt(KEY_CAMERA_PHOTO_COUNT);
            data.magicFaceId = jsonObject.optString(KEY_MAGIC_FACE_ID);
            return data;
        } catch (JSONException e) {
            Logger.e(TAG, "json parse exception " + e.getMessage());
        }
        return null;
    }

    public int getCameraPhotoCount() {
        return cameraPhotoCount;
    }

    public void setCameraPhotoCount(int cameraPhotoCount) {
        this.cameraPhotoCount = cameraPhotoCount;
        dirty = true;
    }

    public String getMagicFaceId() {
        return magicFaceId;
    }

    public void setMagicFaceId(String magicFaceId) {
        this.magicFaceId = magicFaceId;
        dirty = true;
    }
}
