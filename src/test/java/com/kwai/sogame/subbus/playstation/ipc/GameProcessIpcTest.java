package com.kwai.sogame.subbus.playstation.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game packet that the main process receives goes to the game process's client once: the client
 * posts it on the game process's bus, where the main side's handler, which would send it again,
 * does not listen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameProcessIpcTest {

    @Test
    public void aGamePacketReachesTheGameProcessOnce() {
        // the game process's client listens for the main process's broadcasts (no binder is bound here)
        PlayStationClient.getInstance();
        EventBusUtils.register(PlayStationServerEventHandler.instance);
        EventBusUtils.post(new GamePushDataEvent("1", "room1", "Move", new byte[]{1}));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int sent = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET".equals(intent.getAction())) {
                sent++;
            }
        }
        assertEquals(1, sent);
        EventBusUtils.unregister(PlayStationServerEventHandler.instance);
    }
}
