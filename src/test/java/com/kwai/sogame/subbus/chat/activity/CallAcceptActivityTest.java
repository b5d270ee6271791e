package com.kwai.sogame.subbus.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;

/** A voice call invite that reaches a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallAcceptActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /** the pushed invite opens the call screen; declining it tells the server, naming the invite */
    @Test
    public void anInviteOpensTheCallScreenAndADeclineReachesTheServer() throws Exception {
        long inviter = server.store.signIn("+86", "13900000092", server.store.sendCode("+86", "13900000092")).uid;
        StandInServerSetup.signIn(server, "13900000091");
        long me = com.kwai.sogame.combus.account.AccountManager.getInstance().getUserId();
        // a live start signs in after the launch's account-loaded event: the link-mic push handler
        // is the one that the module plugins' init (the launch's) registers
        com.kwai.sogame.combus.kwailink.PacketDataDispatcher.getInstance().removeHandler(
                com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().getListener());
        com.kwai.sogame.combus.BizModuleRegistry.stopAllPlugins();
        List<ImGameInvite.GameInviteCancelRequest> declines = new CopyOnWriteArrayList<>();
        server.Link.Handler cancel = server.link.handler("LinkMic.CancelInvite");
        server.link.on("LinkMic.CancelInvite", (conn, command, payload) -> {
            declines.add(ImGameInvite.GameInviteCancelRequest.parseFrom(payload));
            return cancel.handle(conn, command, payload);
        });

        ImGameInvite.GameInvitePush invite = new ImGameInvite.GameInvitePush();
        invite.inviter = new ImBasic.User();
        invite.inviter.uid = inviter;
        invite.inviteSeq = "seq-1";
        invite.roomId = "mic-1";
        invite.linkMicId = "mic-1";
        invite.callType = 1;
        server.link.push(me, "Push.LinkMic.Invite", invite);
        Intent screen = null;
        for (int i = 0; i < 50 && screen == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(screen);
        assertEquals(CallAcceptActivity.class.getName(), screen.getComponent().getClassName());

        CallAcceptActivity activity = Robolectric.buildActivity(CallAcceptActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.iv_refuse).performClick();
        for (int i = 0; i < 50 && declines.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, declines.size());
        assertEquals("seq-1", declines.get(0).roomId);
        assertEquals(10, declines.get(0).terminalType);
    }
}
