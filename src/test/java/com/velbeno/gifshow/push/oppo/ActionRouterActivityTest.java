package com.velbeno.gifshow.push.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.kwai.chat.components.mypush.base.PushChannelManager;
import com.kwai.chat.components.mypush.base.PushMessageListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Oppo push entry: the extras of the notification's intent reach the push listener as one JSON
 * message of the "oppo" channel, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRouterActivityTest {

    @Test
    public void extrasAreForwardedAsJsonAndTheScreenCloses() throws Exception {
        final List<String> received = new ArrayList<>();
        PushChannelManager.getInstance().setMessageListener(new PushMessageListener() {
            @Override
            public void onMessage(String channelName, String message) {
                received.add(channelName);
                received.add(message);
            }

            @Override
            public void onNotificationArrived(String channelName, String message) {
            }

            @Override
            public void onNotificationClicked(String channelName, String message) {
            }
        });
        Intent intent = new Intent().putExtra("type", "chat").putExtra("uid", 42L);

        ActionRouterActivity activity = Robolectric.buildActivity(ActionRouterActivity.class, intent).create().get();

        assertEquals(2, received.size());
        assertEquals("oppo", received.get(0));
        JSONObject json = new JSONObject(received.get(1));
        assertEquals("chat", json.getString("type"));
        assertEquals(42L, json.getLong("uid"));
        assertTrue(activity.isFinishing());
    }
}
