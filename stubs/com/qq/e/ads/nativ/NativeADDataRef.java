package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): one native ad's data.
 */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    double getAPPScore();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
