package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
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

import server.Server;

/** The chat's call button invites the peer to a voice call through the link mic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComposeCallInviteTest {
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
    public void theCallerInvitesJoinsTheAcceptedCallAndLeavesIt() throws Exception {
        long peer = server.store.signIn("+86", "13900000094", server.store.sendCode("+86", "13900000094")).uid;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StandInServerSetup.signIn(server, "13900000093");
        List<ImGameInvite.GameInviteRequest> invites = new CopyOnWriteArrayList<>();
        List<ImGameInvite.GameInviteResponse> calls = new CopyOnWriteArrayList<>();
        server.Link.Handler invite = server.link.handler("LinkMic.Invite");
        server.link.on("LinkMic.Invite", (conn, command, payload) -> {
            invites.add(ImGameInvite.GameInviteRequest.parseFrom(payload));
            ImGameInvite.GameInviteResponse call = (ImGameInvite.GameInviteResponse) invite.handle(conn, command, payload);
            calls.add(call);
            return call;
        });
        List<ImGameFlow.LinkMicReadyRequest> readies = new CopyOnWriteArrayList<>();
        server.Link.Handler ready = server.link.handler("LinkMic.Ready");
        server.link.on("LinkMic.Ready", (conn, command, payload) -> {
            readies.add(ImGameFlow.LinkMicReadyRequest.parseFrom(payload));
            return ready.handle(conn, command, payload);
        });
        List<ImGameFlow.GameLeaveRequest> leaves = new CopyOnWriteArrayList<>();
        server.Link.Handler leave = server.link.handler("LinkMic.Leave");
        server.link.on("LinkMic.Leave", (conn, command, payload) -> {
            leaves.add(ImGameFlow.GameLeaveRequest.parseFrom(payload));
            return leave.handle(conn, command, payload);
        });

        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(peer);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.phone_btn).performClick();
        for (int i = 0; i < 100 && invites.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, invites.size());
        assertEquals(peer, invites.get(0).target[0].uid);
        // the invite's answer reaches the caller before the peer's acceptance does, as on a phone
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // the peer accepts: the caller joins the call on the engine that its invite named and tells
        // the server that it is ready in the call's room
        ImGameInvite.GameAcceptPush accepted = new ImGameInvite.GameAcceptPush();
        accepted.roomId = calls.get(0).roomId;
        accepted.callType = 1;
        accepted.user = new ImBasic.User();
        accepted.user.uid = peer;
        server.link.push(com.kwai.sogame.combus.account.AccountManager.getInstance().getUserId(), "Push.LinkMic.Accept", accepted);
        for (int i = 0; i < 100 && readies.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, readies.size());
        assertEquals(calls.get(0).roomId, readies.get(0).roomId);

        // the engine's call starts (the stand-in server has the caller ready in it): the call page
        // leaves its invite view for the call's, whose hang-up leaves the call's room (terminal type 5)
        android.view.View hangUp = activity.findViewById(R.id.tv_hang_up);
        for (int i = 0; i < 100 && (hangUp == null || !hangUp.isShown()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            hangUp = activity.findViewById(R.id.tv_hang_up);
        }
        assertTrue(hangUp.isShown());
        assertFalse(activity.findViewById(R.id.tv_cancel).isShown());
        hangUp.performClick();
        for (int i = 0; i < 100 && leaves.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, leaves.size());
        assertEquals(calls.get(0).roomId, leaves.get(0).roomId);
        assertEquals(5, leaves.get(0).terminalType);
    }
}
