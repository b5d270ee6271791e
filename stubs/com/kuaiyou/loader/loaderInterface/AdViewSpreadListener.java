package com.kuaiyou.loader.loaderInterface;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  splash callbacks.
 */
public interface AdViewSpreadListener {
    void onAdReceived();

    void onAdFailedReceived(String reason);

    void onAdDisplayed();

    void onAdClicked();

    void onAdSpreadPrepareClosed();

    void onAdClosed();

    void onAdCloseByUser();
}
