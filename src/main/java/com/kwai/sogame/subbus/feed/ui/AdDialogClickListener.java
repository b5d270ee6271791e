/*
 * Reports a negative-feedback event for the ad held by a feed ad view when the first option of a
 * dialog is chosen.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.DialogInterface;

import com.kwai.sogame.combus.advertisement.AdsManager;

class AdDialogClickListener implements DialogInterface.OnClickListener {
    FeedAdView adView;

    AdDialogClickListener(FeedAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0 is the first list item; dialog button codes are negative, so every button and any
        // other item does nothing.
        if (which == 0) {
            AdsManager.getInstance().reportNegativeEvent(adView.nativeAd);
        }
    }
}
