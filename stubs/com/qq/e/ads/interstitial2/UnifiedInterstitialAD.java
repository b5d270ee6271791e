package com.qq.e.ads.interstitial2;

import android.app.Activity;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): a newer interstitial; never loaded here.
 */
public class UnifiedInterstitialAD {
    public void show(Activity activity) {
    }

    public boolean isValid() {
        return false;
    }
}
