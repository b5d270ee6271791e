package com.kwai.sogame.subbus.chat.activity;

import static com.kwai.sogame.StandInServerSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.PhoneCallBubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;
import server.StandInPlayer;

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

    /**
     * the pushed invite opens the call screen; declining it tells the server, naming the invite, and the
     * ended call's message (server type 710) shows in the chat with the caller, as the invited one sees it
     */
    @Test
    public void aDeclinedInviteReachesTheServerAndShowsInTheChatWithTheCaller() throws Exception {
        StandInPlayer caller = new StandInPlayer(server, "13900000092");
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

        ImGameInvite.GameInviteRequest invite = new ImGameInvite.GameInviteRequest();
        invite.target = new ImBasic.User[] {new ImBasic.User()};
        invite.target[0].uid = me;
        invite.callType = 1;
        invite.inviteSeq = "seq-1";
        waitFor(() -> server.link.isOnline(me));
        caller.send("LinkMic.Invite", invite, new ImGameInvite.GameInviteResponse());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CallAcceptActivity.class.getName(), started[0].getComponent().getClassName());
        CallAcceptActivity accept = Robolectric.buildActivity(CallAcceptActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accept.findViewById(R.id.iv_refuse).performClick();
        waitFor(() -> !declines.isEmpty());
        assertEquals("seq-1", declines.get(0).roomId);
        assertEquals(10, declines.get(0).terminalType);

        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(caller.uid);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity chat = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        List<String> calls = new ArrayList<>();
        waitFor(() -> {
            calls.clear();
            collect(chat.getWindow().getDecorView(), calls);
            return calls.contains("Declined");
        });
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof PhoneCallBubbleChildView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
