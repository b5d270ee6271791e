package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): a banner slot; loading answers "no ad".
 */
public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean show) {
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(AdError.noAdError());
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
