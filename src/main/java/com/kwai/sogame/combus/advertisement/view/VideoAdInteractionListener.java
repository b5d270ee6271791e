/*
 * Writes a debug log for each click and show callback of a video ad, under the same tag as the
 * base listener, and logs nothing when the callback's ad is null.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwai.chat.components.log.Logger;

class VideoAdInteractionListener implements KsNativeAd.AdInteractionListener {

    final KSAdVideoContainerView view;

    VideoAdInteractionListener(KSAdVideoContainerView view) {
        this.view = view;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        if (ad != null) {
            Logger.d("KSAdBaseView", "onAdClicked");
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (ad != null) {
            Logger.d("KSAdBaseView", "onAdShow");
        }
    }
}
