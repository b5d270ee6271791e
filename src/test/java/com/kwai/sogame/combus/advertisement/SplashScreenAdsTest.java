package com.kwai.sogame.combus.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.launch.SplashAdFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home page's splash ad (Home.Page.Ads), cached as a launch's fetch caches it (its info and its
 * image): each later launch starts the manager, and the main screen shows the ad while it is showable;
 * its countdown or a tap on it (which opens its link) closes it and counts the show, so after the day's
 * limit of shows a launch shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashScreenAdsTest {

    @Test
    public void theCachedAdShowsOnLaunchesUntilTheDaysLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        // the framework's date checks (DateUtils.isToday) read the host's clock: it shows the time that the app's code reads
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ImGameConfig.HomePageAdsResponse response = new ImGameConfig.HomePageAdsResponse();
        response.homePageAd = new ImGameConfig.HomePageAd();
        response.homePageAd.id = "splash-1";
        response.homePageAd.linkUrl = "sogame://gototab?launchpage=squaretab";
        response.homePageAd.countDownMs = 3000;
        response.homePageAd.dayMaxShowCount = 2;
        response.homePageAd.adEndMs = System.currentTimeMillis() + 86400000L;
        AppUtils.saveSerializable(AdsDataHelper.getSplashScreenAdFile(), new SplashScreenAdInfo().parsePb(response));
        Bitmap image = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(AdsDataHelper.getSplashScreenAdImgPath())) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashScreenAdsManager ads = SplashScreenAdsManager.getInstance();

        for (int launch = 1; launch <= 2; launch++) {
            ads.start();
            ads.loadSplashBitmap();
            assertTrue(ads.isAdShowable());
            BaseFragmentActivity main = Robolectric.setupActivity(BaseFragmentActivity.class);
            SplashAdFragment.show(main, android.R.id.content);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SplashAdFragment"));
            assertEquals("Skip 3", ((TextView) main.findViewById(R.id.tv_skip)).getText().toString());
            if (launch == 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            } else {
                // a tap on the ad opens its link through the main screen, and closes the ad
                main.findViewById(R.id.iv_ad).performClick();
                android.content.Intent jump = shadowOf(app).getNextStartedActivity();
                assertEquals("com.kwai.sogame.intent.ACTION_MAIN", jump.getAction());
                assertEquals("sogame://gototab?launchpage=squaretab", jump.getParcelableExtra("EXTRA_JUMP_URI").toString());
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(main.getSupportFragmentManager().findFragmentByTag("SplashAdFragment"));
            // the show is saved off the main thread, then the manager is reset for the next launch
            for (long end = System.currentTimeMillis() + 5000; ads.isDone() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            SplashScreenAdInfo saved = AppUtils.loadSerializable(AdsDataHelper.getSplashScreenAdFile());
            assertEquals(launch, saved.getShownTimes());
        }
        ads.start();
        assertFalse(ads.isAdShowable());
    }
}
