/*
 * Forwards loading, listener registration, readiness checks and showing of reward video ads to the
 * RewardVideoAdController that each manager creates in its constructor.
 */
package com.sigmob.sdk.rewardVideoAd;

import android.app.Activity;

import com.sigmob.sdk.base.models.LoadAdRequest;

import java.util.Map;

public class RewardVideoAdManager
{
    private static RewardVideoAdManager instance;
    private final RewardVideoAdController controller;
    private LoadAdRequest loadRequest;
    private String placement = null;
    private boolean loaded;

    public RewardVideoAdManager()
    {
        controller = new RewardVideoAdController();
    }

    public void loadAd(LoadAdRequest loadRequest)
    {
        controller.loadAd(loadRequest);
    }

    public void setListener(VideoAdListener2 mSigmobAdListener)
    {
        controller.setListener(mSigmobAdListener);
    }

    /**
     * The controller takes the activity before the placement, so the arguments are reordered here.
     */
    public void show(Map<String, Object> options, String placement, Activity activity)
    {
        controller.show(options, activity, placement);
    }

    public boolean isReady(String placementId)
    {
        return controller.isReady(placementId);
    }
}
