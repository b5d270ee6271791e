/*
 * Builds a view for a native ad by its material type: 1 gives a video container and 2 gives an
 * image container. The chosen view is bound to the ad before it is returned.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.content.Context;

import com.kwad.sdk.export.i.KsNativeAd;

public class KSAdContainerFactory {
    public static KSAdBaseView build(Context activity , KsNativeAd adInfo){
        if (adInfo == null) {
            return null;
        }
        KSAdBaseView adBar = null;
        switch (adInfo.getMaterialType()) {
            // 视频
            case 1:
                adBar = new KSAdVideoContainerView(activity);
                break;
            // 图片
            case 2:
                adBar = new KSAdImageContainerView(activity);
                break;
            // Any other material type returns null, as does a null ad, so callers must handle a
            // null view.
            default:
                break;
        }
        if(adBar != null){
            adBar.bindAd(adInfo);
        }
        return adBar;
    }
}
