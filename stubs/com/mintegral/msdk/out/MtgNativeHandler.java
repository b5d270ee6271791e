package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): loads native ads; every load is answered "no ad".
 */
public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener adListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        if (adListener != null) {
            adListener.onAdLoadError("no ad");
        }
    }

    public void registerView(View view, List<View> views, Campaign campaign) {
    }
}
