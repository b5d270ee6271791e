package mobi.oneway.sdk;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  rewarded ad callbacks.
 */
public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onAdFinish(String tag, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
