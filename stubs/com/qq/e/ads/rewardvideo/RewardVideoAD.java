package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): a reward video; loading answers "no ad", so it never has been shown or expires.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onError(AdError.noAdError());
        }
    }

    public void showAD() {
        if (listener != null) {
            listener.onError(AdError.noAdError());
        }
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        return 0;
    }
}
