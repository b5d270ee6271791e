package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.HostRunner;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.ui.GameResultFragment;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import app.core.FaceDetector;
import app.core.OrientationSensor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A face dance round, as its screen plays it: the camera preview's first frame, drawn by the preview
 * renderer from the host camera's frames, starts the round (the presenter asks the game server for it,
 * GameLoadedReq, and enters the game scene), and the room's result (a win for this player) ends the
 * game with that result on the chat's result page. The round's start links the players' voices: the
 * partner as the one to talk to, the room's link-mic id as the call.
 */
@RunWith(HostRunner.class)
public class FaceDanceResultTest {

    /** Collects the scene events of the game process's bus. */
    public static class Scenes {
        final List<PSGameSceneEvent> entered = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(PSGameSceneEvent event) {
            entered.add(event);
        }
    }

    @Test
    public void theFirstPreviewFrameStartsTheRound() throws Exception {
        SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceDanceActivity> screen = controller();
        Scenes scenes = new Scenes();
        EventBusUtils.register(scenes);

        screen.create().start().resume().postResume().visible();

        StandInServerSetup.waitFor(() -> !scenes.entered.isEmpty());
        assertEquals(1, scenes.entered.size());
    }

    @Test
    public void aWonRoundEndsTheGameWithTheWinOnTheChatsResultPage() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "10001", 1);
        FaceDanceActivity activity = open();

        Face.ResultNtf result = new Face.ResultNtf();
        result.win = 1;
        EventBusUtils.post(new GamePushDataEvent("10", "813310001", "ResultNtf", MessageNano.toByteArray(result)));
        assertTrue(activity.isFinishing());

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), chat.getComponent().getClassName());
        Bundle extras = chat.getBundleExtra("EXTRA_BUNDLE");
        extras.setClassLoader(GameResultStartInfo.class.getClassLoader());
        BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameResultFragment.show(page, android.R.id.content, extras.getParcelable("EXTRA_GAME_START_INFO"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.win), ((TextView) page.findViewById(R.id.tv_result_tip)).getText().toString());
        KvtManager.releaseClose();
    }

    @Test
    public void theRoundsStartLinksThePartnersVoiceUnderTheLinkMicId() throws Exception {
        SoLoader.setInTestMode();
        open();

        EventBusUtils.post(new GamePushDataEvent("10", "813310001", "StartGameNtf", MessageNano.toByteArray(new Face.StartGameNtf())));
        StandInServerSetup.waitFor(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("PS.IPC.ConnectLinkMic".equals(i.getStringExtra("EXTRA_CMD"))) {
                    LinkMicModel link = GsonUtils.fromJson(i.getStringExtra("EXTRA_PARAMS"), LinkMicModel.class);
                    return "10002".equals(link.getTargetId()) && "813310001".equals(link.getLinkMicId());
                }
            }
            return false;
        });
    }

    @Test
    public void aReleasedFaceDetectorLeavesNoOrientationListener() {
        // the preview's face detector, as the screen builds it once the camera is open and releases it at its end
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        FaceDetector detector = new FaceDetector(screen);
        detector.setModelDir(screen.getFilesDir().getPath());
        detector.init();
        assertEquals(1, orientationListeners(sensors));
        detector.release();
        assertEquals(0, orientationListeners(sensors));
    }

    private static int orientationListeners(SensorManager sensors) {
        int n = 0;
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            if (listener instanceof OrientationSensor) {
                n++;
            }
        }
        return n;
    }

    private static FaceDanceActivity open() {
        return controller().create().get();
    }

    private static ActivityController<FaceDanceActivity> controller() {
        Application app = RuntimeEnvironment.getApplication();
        StartGameParams params = new StartGameParams();
        params.gameId = "10";
        params.roomId = "813310001";
        params.selfId = "10001";
        PSGameStartEvent start = new PSGameStartEvent(app, params, "813310001", 0, false, true, false, false,
                "10002", "s1", 1, null);
        Intent intent = new Intent(app, FaceDanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        bundle.putString("EXTRA_TRAINING_SET_PATH", "");
        intent.putExtra("EXTRA_BUNDLE", bundle);
        return Robolectric.buildActivity(FaceDanceActivity.class, intent);
    }
}
