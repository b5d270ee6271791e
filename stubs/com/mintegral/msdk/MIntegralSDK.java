package com.mintegral.msdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): keeps the app's ids; nothing is preloaded without the ad service.
 */
public class MIntegralSDK {
    private Map<String, String> config;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Application application) {
        this.config = config;
    }

    public void preload(Map<String, Object> properties) {
    }

    public boolean isInitialized() {
        return config != null;
    }
}
