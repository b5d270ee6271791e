package com.valretix.platform.interstitial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu interstitial: a show after a preload that failed its checks reports a show failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduInterstitialTest {

    @Test
    public void showAfterFailedPreloadReportsShowError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        BaiduInterstitial interstitial = new BaiduInterstitial("", "", "third", 0);
        interstitial.preload(activity, "", "third", "", "b1", new InterstitialAdEventListener() {
            @Override
            public void onCacheReady(String tag) {
                events.add("ready " + tag);
            }

            @Override
            public void onAdShow(String tag, String dspName) {
                events.add("show " + tag);
            }

            @Override
            public void onAdClick(String tag) {
            }

            @Override
            public void onAdClose(String tag) {
            }

            @Override
            public void onAdFailed(String tag, ValretixAdsError error, String message) {
                events.add("failed " + tag + " " + error);
            }
        });

        interstitial.show(activity, "", "b1");

        assertEquals("[failed b1 CONFIG_ERROR, failed b1 SHOW_ERROR]", events.toString());
    }
}
