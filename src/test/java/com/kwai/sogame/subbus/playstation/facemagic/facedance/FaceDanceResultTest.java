package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A face dance round, as the game's packets reach its screen: the room's result (a loss for this
 * player) ends the game with that result for the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDanceResultTest {

    @Test
    public void theRoomsResultEndsTheGameWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        StartGameParams params = new StartGameParams();
        params.gameId = "10";
        params.roomId = "813310001";
        params.selfId = "10001";
        PSGameStartEvent start = new PSGameStartEvent(app, params, "", 0, false, true, false, false,
                "10002", "s1", 1, null);
        Intent intent = new Intent(app, FaceDanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        bundle.putString("EXTRA_TRAINING_SET_PATH", "");
        intent.putExtra("EXTRA_BUNDLE", bundle);
        FaceDanceActivity activity = Robolectric.buildActivity(FaceDanceActivity.class, intent).create().get();

        Face.ResultNtf result = new Face.ResultNtf();
        result.win = -1;
        EventBusUtils.post(new GamePushDataEvent("10", "813310001", "ResultNtf", MessageNano.toByteArray(result)));

        assertEquals(-1, activity.gameResult);
        assertTrue(activity.isFinishing());
    }
}
