/*
 * Receives the result of a native ad request, keeps the first returned ad on both the feed ad view
 * and its attachment extra, and renders it.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.support.annotation.Nullable;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.feed.data.AdAttachmentExtra;

import java.util.List;

class FeedAdLoadListener implements IAdRequestManager.NativeAdListener {
    FeedAdView adView;
    AdAttachmentExtra attachment;

    FeedAdLoadListener(FeedAdView feedAdView, AdAttachmentExtra attachmentExtra) {
        this.adView = feedAdView;
        this.attachment = attachmentExtra;
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty result only logs, and the view keeps whatever ad it held before.
        if (list == null || list.isEmpty()) {
            Logger.e("FeedAdView", "onNativeAdLoad list is empty");
            return;
        }
        adView.nativeAd = list.get(0);
        // Storing the ad on the attachment as well means code holding the attachment sees the same
        // ad object as the view.
        attachment.nativeAd = adView.nativeAd;
        adView.renderAd(adView.nativeAd);
    }

    @Override
    public void onError(int code, String msg) {

    }
}
