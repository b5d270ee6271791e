/*
 * Starts AdxInterstitialActivity for one ad from inside its constructor, passing the AdInfo and
 * block id as extras named extra_adinfo and extra_block_id.
 */
package com.valretix.adx.view;

import android.app.Activity;
import android.content.Intent;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.AdxInterstitialActivity;

@Deprecated
public class AdxInterstitialLauncher {

    private static final String TAG = "ValretixAds_AdxInterstitialView";

    public AdxInterstitialLauncher(Activity context, AdData.AdInfo adInfo, String blockId) {
        startInterstitial(context, adInfo, blockId);
    }

    private void startInterstitial(Activity context, AdData.AdInfo adInfo, String blockId) {
        // A null ad or Activity starts nothing, and no error is reported.
        if (adInfo != null && context != null) {
            context.startActivity(new Intent(context, AdxInterstitialActivity.class)
                    .putExtra("extra_adinfo", adInfo)
                    .putExtra("extra_block_id", blockId));
        }
    }
}
