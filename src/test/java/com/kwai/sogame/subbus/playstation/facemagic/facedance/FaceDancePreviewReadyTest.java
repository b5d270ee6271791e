package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A face dance screen whose camera preview draws its first frame: the preview fragment tells the
 * screen, whose presenter then asks the game server for the round (GameLoadedReq) and enters the
 * game scene.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDancePreviewReadyTest {

    /** Collects the scene events of the game process's bus. */
    public static class Scenes {
        final List<PSGameSceneEvent> entered = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(PSGameSceneEvent event) {
            entered.add(event);
        }
    }

    @Test
    public void theFirstPreviewFrameStartsTheRound() {
        Application app = RuntimeEnvironment.getApplication();
        StartGameParams params = new StartGameParams();
        params.gameId = "10";
        params.roomId = "813310002";
        params.selfId = "10001";
        PSGameStartEvent start = new PSGameStartEvent(app, params, "", 0, false, true, false, false,
                "10002", "s1", 1, null);
        Intent intent = new Intent(app, FaceDanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        bundle.putString("EXTRA_TRAINING_SET_PATH", "");
        intent.putExtra("EXTRA_BUNDLE", bundle);
        FaceDanceActivity activity = Robolectric.buildActivity(FaceDanceActivity.class, intent).create().get();
        Scenes scenes = new Scenes();
        EventBusUtils.register(scenes);

        activity.previewFragment.onPostFrame();

        assertEquals(1, scenes.entered.size());
    }
}
