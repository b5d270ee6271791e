package mobi.oneway.sdk;

import android.app.Activity;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  interstitial; never ready, a show reports no fill.
 */
public final class OWInterstitialAd {
    private static OWInterstitialAdListener listener;

    private OWInterstitialAd() {
    }

    public static void init(OWInterstitialAdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
        if (listener != null) {
            listener.onSdkError(OnewaySdkError.NO_FILL, "No ad available");
        }
    }
}
