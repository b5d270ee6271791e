package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): native ad loading; it answers "no ad".
 */
public class NativeAD {
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (listener != null) {
            listener.onNoAD(AdError.noAdError());
        }
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef data);

        void onADError(NativeADDataRef data, AdError error);
    }
}
