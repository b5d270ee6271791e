package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.kwai.sogame.StandInServerSetup;

import server.Server;

/** The chat page signed in against the stand-in server: older messages that the store lacks come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeMessageHistoryTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static ComposeMessageActivity open(long peer) {
        com.facebook.soloader.SoLoader.setInTestMode();
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        Intent intent = new Intent().putExtra("EXTRA_BUNDLE", bundle);
        return Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
    }

    private static void push(String command, MessageNano message) {
        PacketData data = new PacketData();
        data.setCommand(command);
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

    /** a pull down past the oldest message the store holds asks the server for the page below it */
    @Test
    public void aPullDownPastTheStoreAsksTheServerForOlderMessages() throws Exception {
        long peer = server.store.signIn("+86", "13900000072", server.store.sendCode("+86", "13900000072")).uid;
        String phone = "13900000071";
        com.kwai.sogame.StandInServerSetup.signIn(server, phone);
        List<ImMessage.PullOldRequest> pulls = new CopyOnWriteArrayList<>();
        server.Link.Handler pullOld = server.link.handler("Message.PullOld");
        server.link.on("Message.PullOld", (conn, command, payload) -> {
            pulls.add(ImMessage.PullOldRequest.parseFrom(payload));
            return pullOld.handle(conn, command, payload);
        });

        // the store holds the peer's message 5 only (its arrival asks for the gap below it once)
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = new ImBasic.User();
        message.fromUser.uid = peer;
        message.toUser = new ImBasic.User();
        message.toUser.uid = AccountManager.getInstance().getUserId();
        message.seqId = 5;
        message.clientSeqId = 5;
        message.title = "five";
        message.timestampMs = System.currentTimeMillis();
        push("Push.Message", message);
        ComposeMessageActivity activity = open(peer);
        ViewGroup list = activity.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0 && !pulls.isEmpty());
        Thread.sleep(500);
        pulls.clear();

        // the refresh as the list's pull runs it (the host runs no end of the spinner's view animation)
        ((com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView) activity.findViewById(R.id.list_content)).startRefreshing();
        waitFor(() -> !pulls.isEmpty());
        assertEquals(4, pulls.get(0).maxSeq);
    }
}
