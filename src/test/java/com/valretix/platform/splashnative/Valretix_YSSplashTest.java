package com.valretix.platform.splashnative;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.listener.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The native splash's preload: a template config that names no template fails the preload at once,
 * so the splash flow does not wait for a ready or failure that never comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Valretix_YSSplashTest {

    @Test
    public void aConfigWithoutTemplateFailsThePreload() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> events = new ArrayList<>();

        new Valretix_YSSplash("Valretix_YS", "key", "b1", 0)
                .preload(activity, "key", "", "b1", "our1", listener(events));
        new Valretix_YSSplash("Valretix_YS", "key", "b2", 0)
                .preload(activity, "key", "{\"time\":\"5\",\"htmlUrl\":\"\"}", "b2", "our2", listener(events));

        assertEquals("[failure our1 INVALID_ARGUMENT, failure our2 INVALID_ARGUMENT]", events.toString());
    }

    private static SplashAdListener listener(final List<String> events) {
        return new SplashAdListener() {
            @Override
            public void onAdSkip(long skipTime) {
                events.add("skip");
            }

            @Override
            public void onAdsReady(String id) {
                events.add("ready " + id);
            }

            @Override
            public void onAdsPresent(String id) {
                events.add("present " + id);
            }

            @Override
            public void onAdsFailure(String id, ValretixAdsError error, String msg) {
                events.add("failure " + id + " " + error);
            }

            @Override
            public void onAdsDismissed(String id, ValretixAds.FinishState finishState) {
                events.add("dismissed " + id);
            }

            @Override
            public void onAdsClick(String id) {
                events.add("click " + id);
            }
        };
    }
}
