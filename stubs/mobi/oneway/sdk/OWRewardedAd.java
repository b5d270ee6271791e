package mobi.oneway.sdk;

import android.app.Activity;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  rewarded video; never ready, a show reports no fill.
 */
public final class OWRewardedAd {
    private static OWRewardedAdListener listener;

    private OWRewardedAd() {
    }

    public static void init(OWRewardedAdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity, String tag) {
        if (listener != null) {
            listener.onSdkError(OnewaySdkError.NO_FILL, "No ad available");
        }
    }
}
