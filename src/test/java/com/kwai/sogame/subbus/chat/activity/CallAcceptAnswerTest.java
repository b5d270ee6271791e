package com.kwai.sogame.subbus.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;
import server.StandInPlayer;

/** A voice call that a signed-in user answers on CallAcceptActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallAcceptAnswerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /**
     * the invited user accepts a call of a user on the stand-in server: the call page takes the
     * invite, the link joins its room, the chat with the caller opens on the call page, which
     * reaches the talking status once the caller is ready; the caller's hang-up ends it there
     */
    @Test
    public void anAcceptedCallOpensTheChatOnItsCallPageThatTalksUntilTheCallerHangsUp() throws Exception {
        StandInPlayer caller = new StandInPlayer(server, "13900000096");
        StandInServerSetup.signIn(server, "13900000095");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        long me = com.kwai.sogame.combus.account.AccountManager.getInstance().getUserId();
        // as a live start: the link-mic push handler is the one of the module plugins' init
        com.kwai.sogame.combus.kwailink.PacketDataDispatcher.getInstance().removeHandler(
                com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().getListener());
        com.kwai.sogame.combus.BizModuleRegistry.stopAllPlugins();
        List<String> readies = new CopyOnWriteArrayList<>();
        server.Link.Handler ready = server.link.handler("LinkMic.Ready");
        server.link.on("LinkMic.Ready", (conn, command, payload) -> {
            readies.add(conn.uid() + " " + com.kuaishou.im.game.nano.ImGameFlow.LinkMicReadyRequest.parseFrom(payload).roomId);
            return ready.handle(conn, command, payload);
        });

        ImGameInvite.GameInviteRequest invite = new ImGameInvite.GameInviteRequest();
        invite.target = new ImBasic.User[] {new ImBasic.User()};
        invite.target[0].uid = me;
        invite.callType = 1;
        invite.inviteSeq = "seq-2";
        waitFor(() -> server.link.isOnline(me));
        String room = caller.send("LinkMic.Invite", invite, new ImGameInvite.GameInviteResponse()).roomId;
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        CallAcceptActivity accept = Robolectric.buildActivity(CallAcceptActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accept.findViewById(R.id.iv_accept).performClick();
        waitFor(() -> readies.contains(me + " " + room));

        com.kuaishou.im.game.nano.ImGameFlow.LinkMicReadyRequest callerReady = new com.kuaishou.im.game.nano.ImGameFlow.LinkMicReadyRequest();
        callerReady.roomId = room;
        callerReady.payload = "{\"media_open_sound\":true}";
        caller.send("LinkMic.Ready", callerReady, new com.kuaishou.im.game.nano.ImGameFlow.LinkMicReadyResponse());
        com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager link = com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance();
        waitFor(() -> link.state.getStatusCode() == 4);
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(com.kwai.sogame.subbus.chat.ComposeMessageActivity.class.getName(), started[0].getComponent().getClassName());
        android.app.Activity chat = Robolectric.buildActivity(com.kwai.sogame.subbus.chat.ComposeMessageActivity.class, started[0]).setup().get();
        waitFor(() -> chat.findViewById(R.id.tv_hang_up) != null && chat.findViewById(R.id.tv_hang_up).isShown());

        com.kuaishou.im.game.nano.ImGameFlow.GameLeaveRequest hangUp = new com.kuaishou.im.game.nano.ImGameFlow.GameLeaveRequest();
        hangUp.roomId = room;
        hangUp.terminalType = 5;
        caller.send("LinkMic.Leave", hangUp, new com.kuaishou.im.game.nano.ImGameFlow.GameLeaveResponse());
        waitFor(() -> chat.findViewById(R.id.tv_hang_up) == null || !chat.findViewById(R.id.tv_hang_up).isShown());
        assertTrue(link.state.getStatusCode() < 2);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
