package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): the view that plays a native ad's media; empty without an ad.
 */
public class MTGMediaView extends FrameLayout {
    public MTGMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void destory() {
        removeAllViews();
    }
}
