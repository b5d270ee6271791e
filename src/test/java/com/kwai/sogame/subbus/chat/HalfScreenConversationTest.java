package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.Server;

/**
 * The conversation list over a game (a game's messages button): it lists the peer's message, and a row
 * opens the chat marked as started over a full-screen game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HalfScreenConversationTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aRowOpensTheChatOverTheGame() throws Exception {
        long peer = server.store.signIn("+86", "13900006412", server.store.sendCode("+86", "13900006412")).uid;
        StandInServerSetup.signIn(server, "13900006411");
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = peer;
        message.toUser = new ImBasic.User();
        message.toUser.uid = AccountManager.getInstance().getUserId();
        message.seqId = 1;
        message.clientSeqId = 1;
        message.title = "play later?";
        message.timestampMs = System.currentTimeMillis();
        PacketData push = new PacketData();
        push.setCommand("Push.Message");
        push.setData(MessageNano.toByteArray(message));
        ChatCloudStoreMgr.getInstance().getMessageProcessor().onPacket(push);

        HalfScreenConversationActivity list = Robolectric.buildActivity(HalfScreenConversationActivity.class).setup().get();
        TextView[] row = new TextView[1];
        for (int i = 0; i < 150 && row[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            row[0] = find(list.getWindow().getDecorView(), "play later?");
        }
        assertTrue(row[0] != null);
        View v = row[0];
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("EXTRA_START_FORM_FULL_SCREEN", false));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
