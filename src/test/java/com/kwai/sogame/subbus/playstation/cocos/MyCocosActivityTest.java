package com.kwai.sogame.subbus.playstation.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A match game after its start: the engine's ready message (from the game process's side) ends the
 * loading, and a player who leaves the started game lands on the result page with the loss that its
 * own client computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCocosBridge.class})
public class MyCocosActivityTest {

    @Test
    public void aPlayerWhoLeavesTheStartedGameSeesItsLossOnTheResultPage() throws Exception {
        SoLoader.setInTestMode();
        Parcel empty = Parcel.obtain();
        StartGameParams params = StartGameParams.CREATOR.createFromParcel(empty);
        empty.setDataPosition(0);
        PSGameStartEvent start = PSGameStartEvent.CREATOR.createFromParcel(empty);
        empty.recycle();
        params.gameId = "1";
        params.roomId = "room1";
        start.startParams = params;
        start.roomId = "1002";
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCocosActivity.class).putExtra("EXTRA_BUNDLE", bundle);
        MyCocosActivity game = Robolectric.buildActivity(MyCocosActivity.class, intent).setup().get();

        // the game starts once the client asked the main side whether it must be downloaded first
        View loading = null;
        for (int i = 0; i < 100 && (loading == null || loading.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            View back = game.findViewById(R.id.iv_back);
            loading = back == null ? null : (View) back.getParent().getParent();
        }
        assertEquals(View.GONE, loading.getVisibility());

        game.quitGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), result.getComponent().getClassName());
        Bundle extras = result.getBundleExtra("EXTRA_BUNDLE");
        extras.setClassLoader(GameResultStartInfo.class.getClassLoader());
        GameResultStartInfo info = extras.getParcelable("EXTRA_GAME_START_INFO");
        assertNotNull(info);
        assertEquals(-1, info.getGameResult());
    }
}
