package com.valretix.platform.interstitialnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.listener.InterstitialAdEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The native interstitial: the ad's stored HTML template is loaded, and once the page has loaded the
 * ad's texts are handed to it, the ad shows and the show is reported; the close button reports the
 * close and ends the screen. A template folder without index.html, or an empty one, fails the ad.
 * A show after the ad's load failed reports a show failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialNativeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void templateIsShownFilledAndClosed() throws Exception {
        File template = folder.newFolder("tpl");
        try (FileWriter writer = new FileWriter(new File(template, "index.html"))) {
            writer.write("<html><body></body></html>");
        }
        NativeAdBean bean = new NativeAdBean();
        bean.title = "Ad title";
        bean.platform = "valretix";
        List<String> events = new ArrayList<>();
        InterstitialNativeActivity activity = show(new NativeAdEntry(template.getAbsolutePath(), bean, "b1", "5", "4.5", "open"), events);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(1);
        assertEquals("file://" + new File(template, "index.html").getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());

        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setData("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"title\":\"Ad title\""));
        assertEquals(View.VISIBLE, web.getVisibility());
        root.getChildAt(2).performClick();
        assertEquals("[show b1 valretix, close b1]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void templateWithoutIndexOrEmptyFailsTheAd() throws Exception {
        File noIndex = folder.newFolder("noindex");
        new File(noIndex, "main.html").createNewFile();
        File empty = folder.newFolder("empty");
        List<String> events = new ArrayList<>();

        InterstitialNativeActivity first = show(new NativeAdEntry(noIndex.getAbsolutePath(), new NativeAdBean(), "b2", "", "", ""), events);
        InterstitialNativeActivity second = show(new NativeAdEntry(empty.getAbsolutePath(), new NativeAdBean(), "b3", "", "", ""), events);

        assertEquals("[failed no index.html, failed html is empty]", events.toString());
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(noIndex.exists());
        assertFalse(empty.exists());
    }

    @Test
    public void gdtShowAfterFailedLoadReportsShowError() throws Exception {
        String root = ValretixAdsConfig.AD_HTML_ROOT_PATH;
        ValretixAdsConfig.AD_HTML_ROOT_PATH = folder.newFolder("html").getAbsolutePath() + "/";
        try {
            new File(ValretixAdsConfig.AD_HTML_ROOT_PATH, "tpl.zip").createNewFile();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            final List<String> events = new ArrayList<>();
            GDT_YSInterstitial interstitial = new GDT_YSInterstitial("", "", "", 0);
            interstitial.preload(host, "app", "pos", "{\"time\":\"5\",\"htmlUrl\":\"http://h/tpl.zip\"}", "b4",
                    new InterstitialAdEventListener() {
                        @Override
                        public void onCacheReady(String blockId) {
                            events.add("ready " + blockId);
                        }

                        @Override
                        public void onAdShow(String blockId, String platform) {
                            events.add("show " + blockId);
                        }

                        @Override
                        public void onAdClick(String blockId) {
                        }

                        @Override
                        public void onAdClose(String blockId) {
                        }

                        @Override
                        public void onAdFailed(String blockId, ValretixAdsError errorCode, String errorDetail) {
                            events.add("failed " + blockId + " " + errorCode);
                        }
                    });

            interstitial.show(host, "", "b4");

            assertEquals("[failed b4 INTERNAL_ERROR, failed b4 SHOW_ERROR]", events.toString());
        } finally {
            ValretixAdsConfig.AD_HTML_ROOT_PATH = root;
        }
    }

    private static InterstitialNativeActivity show(NativeAdEntry entry, final List<String> events) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialNativeManager.getInstance().showAd(host, entry, new InterstitialAdEventListener() {
            @Override
            public void onAdClick(String blockId) {
                events.add("click " + blockId);
            }

            @Override
            public void onCacheReady(String blockId) {
            }

            @Override
            public void onAdShow(String blockId, String platform) {
                events.add("show " + blockId + " " + platform);
            }

            @Override
            public void onAdFailed(String blockId, ValretixAdsError errorCode, String errorDetail) {
                events.add("failed " + errorDetail);
            }

            @Override
            public void onAdClose(String blockId) {
                events.add("close " + blockId);
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(InterstitialNativeActivity.class, intent).setup().get();
    }
}
