/*
 * Holds one ad load request: a user id and placement id fixed at construction, plus an options map
 * whose keys can include the constant names declared here. When no options map is supplied, one is
 * created on first read.
 */
package com.sigmob.sdk.base.models;

import java.util.HashMap;
import java.util.Map;

public class LoadAdRequest {

    public static final String SPLASH_DISABLE_AD_HIDE = "SPLASH_DISABLE_AD_HIDE";//string-是否在开屏显示sigmob广告标识
    public static final String SPLASH_FETCH_TIMEOUT = "FETCH_TIMEOUT";//string-拉取闪屏超时
    public static final String SPLASH_APP_DESC = "APP_DESC";//string-当前应用信息描述
    public static final String SPLASH_APP_TITLE = "APP_TITLE";//string-应用标题
    public static final String REWARD_LAST_CRID = "reward_last_crid";//string-激励上次
    public static final String REWARD_LAST_CAMPID = "reward_last_campid";//string-激励上次
    private final String mUserId;
    private final String mPlacementId;
    /**
     * Not final, because getOptions replaces a null map with a new one.
     */
    private Map<String, Object> mOptions;

    public LoadAdRequest(String userId, String placementId, Map<String, Object> options) {
        this.mUserId = userId;
        this.mOptions = options;
        this.mPlacementId = placementId;
    }

    public Map<String, Object> getOptions() {
        // A null map becomes an empty HashMap that is stored, so callers can add entries and later
        // calls return that same map. A supplied map is returned as is, so edits also reach the
        // caller's map.
        if (mOptions == null) {
            mOptions = new HashMap<>();
        }
        return mOptions;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public String getUserId() {
        return mUserId;
    }
}
