package mobi.oneway.sdk;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  interstitial ad callbacks.
 */
public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onAdFinish(String tag, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
