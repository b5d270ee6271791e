package com.mintegral.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): a reward video; loading answers "no ad", it is never ready.
 */
public class MTGRewardVideoHandler {
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onVideoLoadFail("no ad");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId) {
        if (listener != null) {
            listener.onShowFail("no ad");
        }
    }
}
