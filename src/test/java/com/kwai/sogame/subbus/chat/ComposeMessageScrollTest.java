package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Server;

/** The open chat shows its newest message at the foot of the list, also one that arrives while it is open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeMessageScrollTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static void push(long peer, long seq) {
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = peer;
        message.toUser = new ImBasic.User();
        message.toUser.uid = AccountManager.getInstance().getUserId();
        message.seqId = seq;
        message.clientSeqId = seq;
        message.title = "message " + seq;
        message.timestampMs = System.currentTimeMillis();
        PacketData data = new PacketData();
        data.setCommand("Push.Message");
        data.setData(MessageNano.toByteArray(message));
        ChatCloudStoreMgr.getInstance().getMessageProcessor().onPacket(data);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theNewestMessageShowsAtTheFootOfTheList() throws Exception {
        long peer = server.store.signIn("+86", "13900000074", server.store.sendCode("+86", "13900000074")).uid;
        StandInServerSetup.signIn(server, "13900000073");
        com.facebook.soloader.SoLoader.setInTestMode();
        for (long seq = 1; seq <= 4; seq++) {
            push(peer, seq);
        }
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        waitFor(() -> list.getAdapter().getItemCount() == 4 && layout.findLastVisibleItemPosition() == 3);

        // each message that arrives while the chat is open comes into view, past the list's first screen too
        for (long seq = 5; seq <= 16; seq++) {
            push(peer, seq);
            int count = (int) seq;
            waitFor(() -> list.getAdapter().getItemCount() == count);
            waitFor(() -> layout.findLastVisibleItemPosition() == count - 1);
        }
    }
}
