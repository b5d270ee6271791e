/*
 * Contract for a native ad source: preload reports through an interstitial event listener, then
 * show, click and unbindView act on a container view paired with a NativeAdBeanPro, and
 * getStatusCode reads state by tag.
 */
package com.valretix.inteface;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.listener.InterstitialAdEventListener;

public interface NativePlatformInterface {

    void preload(Activity activity, String appKey, String appSecret, String thirdPlatformBlockId, String valretixBlockId,
                       InterstitialAdEventListener interstitialAdEventListener);

    void show(Activity activity, NativeAdBeanPro bean, View containerView);

    void click(View containerView, NativeAdBeanPro bean);

    void unbindView(View containerView, NativeAdBeanPro bean);

    int getStatusCode(String tag);

}
