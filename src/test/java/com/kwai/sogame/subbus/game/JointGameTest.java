package com.kwai.sogame.subbus.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.ViewTrees;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewKeepAliveService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A joint-operation web game (engine type five) started from the game list: the app opens its link
 * in JointOperationH5GameActivity, keeps the web view's process alive (X5WebviewKeepAliveService),
 * and answers the page's bridge calls. The host's WebView runs no script, so the test opens the
 * bridge's link the way the page's script opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JointGameTest {

    @Test
    public void theGamesLinkOpensAndTheAppAnswersItsCallForTheUser() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        GameInfo game = new GameInfo("11");
        game.setGameName("Joint Puzzle");
        game.setEngineType(5);
        game.setLinkUrl("http://game-res.example/stand-in/game-res/joint.html");
        Activity list = Robolectric.setupActivity(Activity.class);
        GameManager.getInstance().launchGame(list, game, 1);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(JointOperationH5GameActivity.class.getName(), opened.getComponent().getClassName());
        JointOperationH5GameActivity screen = Robolectric.buildActivity(JointOperationH5GameActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = ViewTrees.find(screen.getWindow().getDecorView(), WebView.class);
        assertEquals("http://game-res.example/stand-in/game-res/joint.html", shadowOf(page).getLastLoadedUrl());
        boolean keptAlive = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            keptAlive |= X5WebviewKeepAliveService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(keptAlive);

        // the page asks for the user through the bridge's link; the app answers by calling onGetUserId
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cheetahbridge://getUserId"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("window.onGetUserId(\"0\")"));
    }

    @Test
    public void aToastThatThePageAsksForShowsItsWholeText() throws Exception {
        SoLoader.setInTestMode();
        GameInfo game = new GameInfo("12");
        game.setGameName("Joint Puzzle");
        game.setEngineType(5);
        game.setLinkUrl("http://game-res.example/stand-in/game-res/joint.html");
        Activity list = Robolectric.setupActivity(Activity.class);
        GameManager.getInstance().launchGame(list, game, 1);
        JointOperationH5GameActivity screen = Robolectric.buildActivity(JointOperationH5GameActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = ViewTrees.find(screen.getWindow().getDecorView(), WebView.class);

        // the page's script encodes the text as a link's value does: "&" is "%26"
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cheetahbridge://showToast?msg=Tom%20%26%20Jerry"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tom & Jerry", ShadowToast.getTextOfLatestToast());
    }
}
