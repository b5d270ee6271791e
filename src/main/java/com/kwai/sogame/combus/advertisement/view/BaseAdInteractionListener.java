/*
 * Writes a debug log for each click and show callback of a native ad, under the tag shared with
 * the ad views, and logs nothing when the callback's ad is null.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwai.chat.components.log.Logger;

class BaseAdInteractionListener implements KsNativeAd.AdInteractionListener {

    final KSAdBaseView view;

    BaseAdInteractionListener(KSAdBaseView view) {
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
