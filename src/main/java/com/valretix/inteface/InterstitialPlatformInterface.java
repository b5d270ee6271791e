/*
 * Contract for an interstitial ad source: preload with app credentials and both block ids,
 * reporting through the listener, then show by tag and query a status code by tag.
 */
package com.valretix.inteface;

import android.app.Activity;

import com.valretix.listener.InterstitialAdEventListener;

public interface InterstitialPlatformInterface {

    void preload(Activity activity, String appKey, String appSecret, String thirdPlatformBlockId, String valretixBlockId,
                 InterstitialAdEventListener interstitialAdEventListener);

    void show(Activity activity, String tag, String valretixBlockId);

    int getStatusCode(String tag);

}
