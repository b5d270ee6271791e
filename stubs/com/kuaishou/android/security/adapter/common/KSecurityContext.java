package com.kuaishou.android.security.adapter.common;

import android.content.Context;

import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;

/**
 * Stand-in for the security SDK's init parameters.
 */
public class KSecurityContext {
    public enum Feature {
        ALL, GUARD, DFP
    }

    public enum Mode {
        SYNC, ASYNC
    }

    private final Context context;
    private final String appKey;
    private final String wbKey;
    private final String deviceKey;
    private final String egidKey;
    private final Feature feature;
    private final KSecuritySdkILog log;
    private final Mode mode;

    public KSecurityContext(Context context, String appKey, String wbKey, String deviceKey, String egidKey,
            Feature feature, KSecuritySdkILog log, Mode mode) {
        this.context = context;
        this.appKey = appKey;
        this.wbKey = wbKey;
        this.deviceKey = deviceKey;
        this.egidKey = egidKey;
        this.feature = feature;
        this.log = log;
        this.mode = mode;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getWbKey() {
        return wbKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getEgidKey() {
        return egidKey;
    }

    public Feature getFeature() {
        return feature;
    }

    public KSecuritySdkILog getLog() {
        return log;
    }

    public Mode getMode() {
        return mode;
    }
}
