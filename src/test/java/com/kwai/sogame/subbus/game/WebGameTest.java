package com.kwai.sogame.subbus.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.ViewTrees;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web game (H5GameX5WebViewActivity) once matched: the app loads the page of the game's unpacked
 * zip with the room and its start config, and answers the page's bridge calls. The host's WebView
 * runs no script, so the test calls the bridge object that the app hands to the page ("KSNative") the
 * way the page's script calls it. Once ready, the screen asks the main process (a broadcast here) to
 * link the player's mic with the opponent the game was started against, in the pushed call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebGameTest {

    @Test
    public void theGamesPageLoadsAndItsReadyGetsTheAppsAnswer() throws Exception {
        SoLoader.setInTestMode();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Parcel empty = Parcel.obtain();
        StartGameParams params = StartGameParams.CREATOR.createFromParcel(empty);
        empty.setDataPosition(0);
        PSGameStartEvent start = PSGameStartEvent.CREATOR.createFromParcel(empty);
        empty.recycle();
        params.gameId = "3";
        params.roomId = "room1";
        params.appRoot = "/data/games/3";
        start.startParams = params;
        start.roomId = "1002";
        start.extraTag = "lm1";
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        H5GameX5WebViewActivity screen = Robolectric.buildActivity(H5GameX5WebViewActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();

        WebView page = null;
        for (int i = 0; i < 100 && (page == null || shadowOf(page).getLastLoadedUrl() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            page = ViewTrees.find(screen.getWindow().getDecorView(), WebView.class);
        }
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///data/games/3/index.html?roomId=room1&gameId=3&StartConfig="));

        // the page's first bridge call: it is ready; the app answers by asking it for its game config
        Object bridge = shadowOf(page).getJavascriptInterface("KSNative");
        Method notifyApp = bridge.getClass().getMethod("notifyApp", String.class);
        notifyApp.setAccessible(true);
        notifyApp.invoke(bridge, "Ready\u0001{\"roomId\":\"room1\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("ks.AppCall('GetGameConfig', '', false)", shadowOf(page).getLastEvaluatedJavascript());
        LinkMicModel link = null;
        for (int n = 0; n < 100 && link == null; n++) {
            Thread.sleep(50);
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
                if ("PS.IPC.ConnectLinkMic".equals(i.getStringExtra("EXTRA_CMD"))) {
                    link = GsonUtils.fromJson(i.getStringExtra("EXTRA_PARAMS"), LinkMicModel.class);
                }
            }
        }
        assertEquals("1002", link.getTargetId());
        assertEquals("lm1", link.getLinkMicId());
    }
}
