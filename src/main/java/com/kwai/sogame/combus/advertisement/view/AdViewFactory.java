/*
 * Creates the ad view for a native ad and binds the ad to it before returning. A null ad, or any
 * material type other than the two handled, gives null, and bindAd is not called then.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.content.Context;

import com.kwad.sdk.export.i.KsNativeAd;

public class AdViewFactory {

    public static KSAdBaseView create(Context context, KsNativeAd adData) {
        if (adData == null) {
            return null;
        }
        KSAdBaseView view = null;
        // material type: 1 = video, 2 = image
        switch (adData.getMaterialType()) {
            case 1:
                view = new KSAdVideoContainerView(context);
                break;
            case 2:
                view = new KSAdImageContainerView(context);
                break;
            default:
        }
        if (view != null) {
            view.bindAd(adData);
        }
        return view;
    }
}
