/*
 * Carries extra publish-tracking fields as JSON. Each setter marks the object dirty, and toJson
 * emits a JSON object only once a setter has run. fromJson rebuilds an instance without marking it
 * dirty, so calling toJson on a parsed object returns an empty string until a setter is called.
 */
package com.kwai.sogame.subbus.feed.data;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泡泡发布埋点部分数据的拓展
 */
public class FeedPublishStatisticExtraData {
    // 相机拍摄的照片数
    private int cameraPhotoCount;

    private String magicFaceId;

    // 是否有过修改
    private boolean dirty = false;

    public FeedPublishStatisticExtraData() {
    }

    /**
     * If setCameraPhotoCount(2) is the only setter called, the output holds cameraPhotoCount 2.
     * magicFaceId is then null, and org.json's put with a null value drops that key.
     */
    public String toJson() {
        if (!dirty) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cameraPhotoCount", cameraPhotoCount);
            json.put("magicFaceId", magicFaceId);
            return json.toString();
        } catch (JSONException e) {
            Logger.e("FeedPublishStatisticExtraData", "json serialize exception " + e.getMessage());
            return "";
        }
    }

    /**
     * Null, empty or malformed input returns null. Missing keys default to 0 and an empty string
     * through optInt and optString.
     */
    public static FeedPublishStatisticExtraData fromJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                FeedPublishStatisticExtraData data = new FeedPublishStatisticExtraData();
                JSONObject json = new JSONObject(jsonString);
                data.cameraPhotoCount = json.optInt("cameraPhotoCount");
                data.magicFaceId = json.optString("magicFaceId");
                return data;
            } catch (JSONException e) {
                Logger.e("FeedPublishStatisticExtraData", "json parse exception " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public int getCameraPhotoCount() {
        return cameraPhotoCount;
    }

    /**
     * Marks the object dirty even when the value does not change.
     */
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
