package com.uniplay.adsdk;

import android.content.Context;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): native ads; loading answers "no ad".
 */
public final class AdNative {
    private static final AdNative INSTANCE = new AdNative();

    private AdNative() {
    }

    public static AdNative getInstance() {
        return INSTANCE;
    }

    public AdNative init(Context context, String appId) {
        return this;
    }

    public void loadAdNativeData(AdNativeListener listener) {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void onDisplay(int index) {
    }

    public void setOnClickListener(int index) {
    }

    public void setOnClickListener(int index, int downX, int downY, int upX, int upY) {
    }
}
