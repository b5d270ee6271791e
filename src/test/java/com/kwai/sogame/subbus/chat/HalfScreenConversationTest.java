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
import com.kwai.sogame.R;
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
import server.Store;

/**
 * The conversation list over a game (a game's messages button): it lists the peer's message, a row
 * opens the chat marked as started over a full-screen game, and a stranger's row shows their name.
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
        push(peer, "play later?");

        HalfScreenConversationActivity list = Robolectric.buildActivity(HalfScreenConversationActivity.class).setup().get();
        View v = waitFor(list, "play later?");
        assertTrue(v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("EXTRA_START_FORM_FULL_SCREEN", false));
    }

    /** a user one does not follow sends the first message: the row names them as their chat does, not by their id */
    @Test
    public void aStrangersRowShowsTheirName() throws Exception {
        Store.Account peer = server.store.signIn("+86", "13900006422", server.store.sendCode("+86", "13900006422"));
        peer.nickname = "Lin";
        StandInServerSetup.signIn(server, "13900006421");
        push(peer.uid, "hello");

        HalfScreenConversationActivity list = Robolectric.buildActivity(HalfScreenConversationActivity.class).setup().get();
        TextView name = waitFor(list, "Lin");
        assertTrue(name != null);
        assertEquals(R.id.name_tv, name.getId());
    }

    /** the peer's one-to-one message as the link pushes it */
    private static void push(long peer, String text) {
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = peer;
        message.toUser = new ImBasic.User();
        message.toUser.uid = AccountManager.getInstance().getUserId();
        message.seqId = 1;
        message.clientSeqId = 1;
        message.title = text;
        message.timestampMs = System.currentTimeMillis();
        PacketData push = new PacketData();
        push.setCommand("Push.Message");
        push.setData(MessageNano.toByteArray(message));
        ChatCloudStoreMgr.getInstance().getMessageProcessor().onPacket(push);
    }

    private static TextView waitFor(HalfScreenConversationActivity list, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found = find(list.getWindow().getDecorView(), text);
        }
        return found;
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
