/*
 * Entry point for loading feed ads. getInstance builds a handler on the application context, the
 * constructor logs and initialises FeedAdStrategy, and loadAd checks the params before handing the
 * request and its listener to that strategy.
 */
package com.valretix.ads.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.common.utils.Logger;
import com.valretix.core.strategy.FeedAdStrategy;

public class FeedAdHandler {

    private static final String TAG = "ValretixAds_ValretixFeedAdHandler";

    /**
     * Returns null for a null context, else a new handler on every call, bound to the application
     * context rather than the one passed in.
     */
    public static FeedAdHandler getInstance(Context context) {
        if (context == null) {
            return null;
        } else {
            return new FeedAdHandler(context.getApplicationContext());
        }
    }

    private FeedAdHandler(Context context) {

        Logger.log(TAG, "version:4.4.2 productName:ValretixFeedAd");
        Logger.log(TAG, "----------ValretixFeedAd INIT----------");

        // Every construction runs FeedAdStrategy init again.
        FeedAdStrategy.getInstance().init(context);
    }

    /**
     * A null listener is tolerated on the error path; on the valid path it goes to FeedAdStrategy
     * unchanged.
     */
    public void loadAd(AdParams adParams, FeedAdLoadListener listener) {
        // Null params or an empty placement id fail at once with code 4001, and FeedAdStrategy is
        // never reached.
        if (adParams == null || TextUtils.isEmpty(adParams.getPlacementId())) {
            Log.e("tag_valretix", "Fail to load ads, the params is invalid.");
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
        } else {
            FeedAdStrategy.getInstance().loadAd(adParams, listener);
        }
    }
}
